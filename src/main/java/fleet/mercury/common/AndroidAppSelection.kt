/*
 * A serializable sealed choice between two fixed cases, None and All, and an explicit set of
 * string ids.
 */
package fleet.mercury.common

import kotlinx.serialization.Serializable

@Serializable
sealed class AndroidAppSelection {
  @Serializable
  data object None : AndroidAppSelection()

  @Serializable
  data object All : AndroidAppSelection()

  @Serializable
  data class Ids(val ids: Set<String>) : AndroidAppSelection()
}
