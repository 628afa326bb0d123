// Stand-in for the host's settings schemas: a schema for values of one class that checks each value.
package fleet.schema.common

import kotlin.reflect.KClass

interface Schema

/** A schema for values of [klass]; [configure] runs once on the new schema. */
abstract class ValueSchema<T : Any>(val klass: KClass<T>, configure: ValueSchema<T>.() -> Unit) : Schema {
  init {
    configure()
  }

  /** Returns null when [value] is fine, otherwise what is wrong with it. */
  abstract fun checkValue(value: T): UnexpectedValue?

  class UnexpectedValue(val message: String)
}
