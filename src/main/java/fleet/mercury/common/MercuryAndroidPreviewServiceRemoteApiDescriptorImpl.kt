/*
 * Describes the MercuryAndroidPreviewService remote API to the RPC layer. On the serving side,
 * call maps an incoming method name and argument array onto the real implementation. getSignature
 * tells the transport how to serialize each parameter and result, and clientStub wraps a proxy for
 * callers. Both call and getSignature are keyed by the same method-name strings, so a new method
 * needs a branch in each.
 */
package fleet.mercury.common

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.mercury.protocol.compose.PreviewProgressState
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind.*
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.serializer

object MercuryAndroidPreviewServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryAndroidPreviewService> {
  override val apiFqn: String
    get() = "fleet.mercury.common.MercuryAndroidPreviewService"

  /**
   * Arguments are cast by position, so callers must send them in the order getSignature lists. A
   * wrong type fails with ClassCastException, and an unknown name throws through error.
   */
  override suspend fun call(impl: MercuryAndroidPreviewService, methodName: String, args: Array<Any?>): Any? {
    return if (methodName == "renderPreview") {
      impl.renderPreview((args[0] as ProjectRootId),
                         (args[1] as FileAddress),
                         (args[2] as String))
    }
    else if (methodName == "requestBuild") {
      impl.requestBuild((args[0] as ProjectRootId),
                        (args[1] as FileAddress))
    }
    else error("$apiFqn does not have method $methodName")

  }

  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): MercuryAndroidPreviewService = MercuryAndroidPreviewServiceClientStub(proxy)

  override fun getSignature(methodName: String): RpcSignature {
    return if (methodName == "renderPreview") {
      // renderPreview returns a Flow of PreviewProgressState, so progress arrives as a stream
      // rather than as one value.
      RpcSignature(
        name = "renderPreview",
        params = arrayOf(
          ParameterDescriptor("projectRootId", Data(ProjectRootId.serializer())),
          ParameterDescriptor("fileAddress", Data(FileAddress.serializer())),
          ParameterDescriptor("targetFqn", Data(String.serializer())),
        ),
        returnDescriptor = Flow(valueKind = Data(PreviewProgressState.serializer()), deferredFlow = false),
      )
    }
    else if (methodName == "requestBuild") {
      // requestBuild returns a deferred Unit, which carries only completion or failure.
      RpcSignature(
        name = "requestBuild",
        params = arrayOf(
          ParameterDescriptor("projectRootId", Data(ProjectRootId.serializer())),
          ParameterDescriptor("fileAddress", Data(FileAddress.serializer())),
        ),
        returnDescriptor = Deferred(valueKind = Data(Unit.serializer()), deferredDeferred = false),
      )
    }
    else error("$apiFqn does not have method $methodName")
  }
}
