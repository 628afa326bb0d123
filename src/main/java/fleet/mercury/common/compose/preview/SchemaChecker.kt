/*
 * A check hook that takes a condition and a lazily built message.
 */
package fleet.mercury.common.compose.preview

fun interface SchemaChecker {
  fun validate(condition: Boolean, message: () -> String)
}
