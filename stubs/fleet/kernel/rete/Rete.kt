// Stand-in for the host's reactive queries: a query re-evaluates its block after every change of
// the current kernel's store and emits each new value.
package fleet.kernel.rete

import com.jetbrains.rhizomedb.impl.Db
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest as collectLatestOf
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

fun <T> query(f: () -> T): Flow<T> {
  val db = Db.current
  return db.version.map { f() }.distinctUntilChanged()
}

suspend fun <T> Flow<T>.collectLatest(action: suspend (T) -> Unit) = collectLatestOf(action)
