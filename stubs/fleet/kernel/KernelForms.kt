// Stand-in for the host's kernel: the other forms in which the module finds the kernel in a
// coroutine context.
package fleet.kernel

import kotlin.coroutines.CoroutineContext

fun CoroutineContext.getKernel(): Kernel = getKernel(this)

@get:JvmName("kernelOf")
val CoroutineContext.kernel: Kernel get() = getKernel(this)
