package fleet.mercury.common.compose

/**
 * Dispatch table for the API itself, which ComposePreviewListeningServiceGeneratedImpl resolves
 * its calls through. getSignature and call must recognise the same method names that the client
 * stub sends.
 */
object ComposePreviewListeningApiRemoteApiDescriptorImpl : fleet.rpc.RemoteApiDescriptor<ComposePreviewListeningApi> {
  override val apiFqn: kotlin.String
    get() = "fleet.mercury.common.compose.ComposePreviewListeningApi"
  override fun getSignature(methodName: kotlin.String): fleet.rpc.RpcSignature {
    return when(methodName) {
      "getProcess" -> {
      // getProcess takes no parameters, and its result is serialized as an RpcFlow of
      // PreviewProgressState values.
      fleet.rpc.RpcSignature(
      name="getProcess",
      params=arrayOf<fleet.rpc.ParameterDescriptor>(),
      returnDescriptor=fleet.rpc.RemoteKind.Data(fleet.rpc.core.RpcFlow.serializer(fleet.mercury.protocol.compose.PreviewProgressState.serializer())))
      }
      else -> error("$apiFqn does not have method $methodName")
    }
  }
  /**
   * args is not read because the only method has no parameters. Any other name throws
   * IllegalStateException.
   */
  override suspend fun call(impl: ComposePreviewListeningApi, methodName: kotlin.String, args: kotlin.Array<kotlin.Any?>): kotlin.Any? {
    return when(methodName) {
      "getProcess" -> {
        impl.getProcess()
      }
      else -> error("$apiFqn does not have method $methodName")
    }
  }
  /**
   * ComposePreviewListeningServiceClientStub stands for the service entity, so the API gets its
   * own small stub that forwards the method name and arguments to proxy.
   */
  override fun clientStub(proxy: suspend (kotlin.String, kotlin.Array<kotlin.Any?>) -> kotlin.Any?): ComposePreviewListeningApi {
    return object : ComposePreviewListeningApi {
      @Suppress("UNCHECKED_CAST")
      override suspend fun getProcess(): fleet.rpc.core.RpcFlow<fleet.mercury.protocol.compose.PreviewProgressState> =
        proxy("getProcess", arrayOf()) as fleet.rpc.core.RpcFlow<fleet.mercury.protocol.compose.PreviewProgressState>
    }
  }
}
