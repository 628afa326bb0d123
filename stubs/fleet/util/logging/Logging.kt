// Stand-in for the host's logging: loggers by name that write to standard error.
package fleet.util.logging

import kotlin.reflect.KClass

class KLogger(val name: String) {
  fun error(e: Throwable, message: String) {
    System.err.println("ERROR $name: $message: $e")
  }
}

object KLoggers {
  fun logger(name: String): KLogger = KLogger(name)
  fun logger(type: KClass<*>): KLogger = KLogger(type.qualifiedName!!)
}
