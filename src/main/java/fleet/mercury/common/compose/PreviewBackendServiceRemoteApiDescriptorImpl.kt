package fleet.mercury.common.compose

import kotlinx.serialization.builtins.serializer

/**
 * Dispatch table for the service. getSignature and call must recognise the same method names that
 * the client stub sends.
 */
object PreviewBackendServiceRemoteApiDescriptorImpl : fleet.rpc.RemoteApiDescriptor<PreviewBackendService> {
  override val apiFqn: kotlin.String
    get() = "fleet.mercury.common.compose.PreviewBackendService"
  override fun getSignature(methodName: kotlin.String): fleet.rpc.RpcSignature {
    return when(methodName) {
      "getModuleInfoNeededToRunComposePreview" -> {
      fleet.rpc.RpcSignature(
      name="getModuleInfoNeededToRunComposePreview",
      params=arrayOf<fleet.rpc.ParameterDescriptor>(
        fleet.rpc.ParameterDescriptor("modulePath", fleet.rpc.RemoteKind.Data(kotlin.String.serializer())),
        fleet.rpc.ParameterDescriptor("gradleProjectId", fleet.rpc.RemoteKind.Data(kotlin.String.serializer())),
      ),
      returnDescriptor=fleet.rpc.RemoteKind.Data(fleet.mercury.protocol.compose.ModuleInfoForComposePreviews.serializer()))
      }
      else -> error("$apiFqn does not have method $methodName")
    }
  }
  /**
   * Arguments are read by position, in the order getSignature lists them. Any other name throws
   * IllegalStateException.
   */
  override suspend fun call(impl: PreviewBackendService, methodName: kotlin.String, args: kotlin.Array<kotlin.Any?>): kotlin.Any? {
    return when(methodName) {
      "getModuleInfoNeededToRunComposePreview" -> {
        impl.getModuleInfoNeededToRunComposePreview(args[0] as kotlin.String, args[1] as kotlin.String)
      }
      else -> error("$apiFqn does not have method $methodName")
    }
  }
  /**
   * The client stub takes the handler in continuation form, which is how a suspend function value
   * is called underneath, so proxy is handed over with a cast.
   */
  override fun clientStub(proxy: suspend (kotlin.String, kotlin.Array<kotlin.Any?>) -> kotlin.Any?): PreviewBackendService {
    @Suppress("UNCHECKED_CAST")
    return PreviewBackendServiceClientStub(proxy as (kotlin.String, kotlin.Array<kotlin.Any?>, kotlin.coroutines.Continuation<kotlin.Any?>) -> kotlin.Any?)
  }
}
