/*
 * Describes ComposePreviewListeningService to the RPC layer, keyed by method name. getSignature
 * declares getProcess with no parameters and a return serialized as an RpcFlow of
 * PreviewProgressState. call dispatches an incoming invocation to a local implementation, and
 * clientStub wraps a proxy function in the client stub. Any name other than getProcess throws
 * IllegalStateException in both lookups.
 */
package fleet.mercury.common.compose

object ComposePreviewListeningServiceRemoteApiDescriptorImpl : fleet.rpc.RemoteApiDescriptor<ComposePreviewListeningService> {
  override val apiFqn: kotlin.String get() {
    return "fleet.mercury.common.compose.ComposePreviewListeningService"
  }
  override fun getSignature(methodName: kotlin.String): fleet.rpc.RpcSignature {
    return when(methodName) {
      "getProcess" -> {
      fleet.rpc.RpcSignature(
      name="getProcess",
      params=arrayOf<fleet.rpc.ParameterDescriptor>(),
      returnDescriptor=fleet.rpc.RemoteKind.Data(fleet.rpc.core.RpcFlow.serializer(fleet.mercury.protocol.compose.PreviewProgressState.serializer())))
      }
      else -> throw IllegalStateException("fleet.mercury.common.compose.ComposePreviewListeningService does not have method $methodName")
    }
  }
  override suspend fun call(impl: ComposePreviewListeningService, methodName: kotlin.String, args: kotlin.Array<kotlin.Any?>): kotlin.Any? {
    return when(methodName) {
      "getProcess" -> {
        // args is not read because getProcess takes no arguments.
        impl.getProcess()
      }
      else -> throw IllegalStateException("fleet.mercury.common.compose.ComposePreviewListeningService does not have method $methodName")
    }
  }
  override fun clientStub(proxy: suspend (kotlin.String, kotlin.Array<kotlin.Any?>) -> kotlin.Any?): ComposePreviewListeningService {
    // The cast works because a two-argument suspend lambda is represented as a function of three
    // arguments with the continuation last, which is the shape the stub's handler expects.
    return ComposePreviewListeningServiceClientStub(proxy as kotlin.Function3<kotlin.String, kotlin.Array<kotlin.Any?>, kotlin.coroutines.Continuation<kotlin.Any?>, kotlin.Any?>)
  }
}
