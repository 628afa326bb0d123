/*
 * Client stub that forwards the service call to the supplied invocation handler with the method
 * name, an argument array and the caller's continuation.
 */
package fleet.mercury.common.compose

import fleet.mercury.protocol.compose.ModuleInfoForComposePreviews
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class PreviewBackendServiceClientStub(val invocationHandler: (String, Array<Any?>, Continuation<Any?>) -> Any?) : PreviewBackendService {
  override suspend fun getModuleInfoNeededToRunComposePreview(modulePath: String, gradleProjectId: String): ModuleInfoForComposePreviews {
    // The handler either returns the result at once or returns COROUTINE_SUSPENDED and resumes the
    // continuation later.
    return suspendCoroutineUninterceptedOrReturn { continuation ->
      @Suppress("UNCHECKED_CAST")
      invocationHandler(
        "getModuleInfoNeededToRunComposePreview",
        arrayOf(modulePath, gradleProjectId),
        continuation as Continuation<Any?>
      )
    }
  }
}
