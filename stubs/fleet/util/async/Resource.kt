// Stand-in for the host's resources: a value that a producer hands to a consumer and cleans up
// once the consumer is done with it.
package fleet.util.async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class Resource<out T>(private val producer: suspend CoroutineScope.(consumer: suspend (T) -> Unit) -> Unit) {
  /** Runs [body] with the value; the producer's cleanup runs when it returns or fails. */
  suspend fun <R> use(body: suspend CoroutineScope.(T) -> R): R {
    var result: Any? = null
    coroutineScope { producer { value -> result = coroutineScope { body(value) } } }
    @Suppress("UNCHECKED_CAST")
    return result as R
  }
}

fun <T> resource(producer: suspend CoroutineScope.(cc: suspend (T) -> Unit) -> Unit): Resource<T> = Resource(producer)

fun <T, U> Resource<T>.flatMap(f: (T) -> Resource<U>): Resource<U> =
  resource { cc -> use { value -> f(value).use { cc(it) } } }
