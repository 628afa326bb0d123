/*
 * Implements the service on the client by sending every call through one invocation handler.
 * getProcess passes its method name, an empty argument array and its own continuation, so the
 * handler decides whether the call completes at once or suspends.
 */
package fleet.mercury.common.compose

import fleet.mercury.protocol.compose.PreviewProgressState
import fleet.rpc.core.RpcFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@Suppress("RedundantModalityModifier", "CanBeParameter", "PropertyName")
internal class ComposePreviewListeningServiceClientStub(val invocationHandler: Function3<String, Array<Any?>, Continuation<Any?>, Any?>) : ComposePreviewListeningService {
    // The handler either returns the result directly or COROUTINE_SUSPENDED and resumes the continuation later.
    override suspend fun getProcess(): RpcFlow<PreviewProgressState> = suspendCoroutineUninterceptedOrReturn { continuation ->
      @Suppress("UNCHECKED_CAST")
      invocationHandler("getProcess", arrayOf(), continuation as Continuation<Any?>)
    }
}
