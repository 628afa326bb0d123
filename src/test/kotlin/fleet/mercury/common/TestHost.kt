package fleet.mercury.common

import fleet.kernel.Kernel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/** Runs [block] as the host runs the module: inside a kernel built from the module's start. */
fun withModule(block: suspend CoroutineScope.(Kernel) -> Unit) = runBlocking {
  val kernel = Kernel(mercuryCommonRegistrars)
  withContext(kernel) { block(kernel) }
}
