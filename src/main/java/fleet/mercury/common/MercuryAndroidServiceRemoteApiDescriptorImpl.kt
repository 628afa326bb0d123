/*
 * Describes MercuryAndroidService to the RPC layer. call sends a method name and positional
 * arguments to an implementation, getSignature gives the serializers for parameters and results,
 * and clientStub builds MercuryAndroidServiceClientStub over a proxy. Both call and getSignature
 * know the same two names and throw through error for any other.
 */
package fleet.mercury.common

import fleet.api.ProjectRootId
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind.*
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

object MercuryAndroidServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryAndroidService> {
  override val apiFqn: String
    get() = "fleet.mercury.common.MercuryAndroidService"

  override suspend fun call(impl: MercuryAndroidService, methodName: String, args: Array<Any?>): Any? {
    return if (methodName == "getSupportedAndroidGradlePluginVersion") {
      impl.getSupportedAndroidGradlePluginVersion()
    }
    else if (methodName == "observeApplicationIds") {
      // Only args[0] is read. It must be a ProjectRootId, matching the single parameter in the
      // signature.
      impl.observeApplicationIds((args[0] as ProjectRootId))
    }
    else error("$apiFqn does not have method $methodName")

  }

  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): MercuryAndroidService = MercuryAndroidServiceClientStub(proxy)

  override fun getSignature(methodName: String): RpcSignature {
    return if (methodName == "getSupportedAndroidGradlePluginVersion") {
      // This result is a plain Data value returned once, while observeApplicationIds below streams
      // lists of application ids as a Flow.
      RpcSignature(
        name = "getSupportedAndroidGradlePluginVersion",
        params = arrayOf(
        ),
        returnDescriptor = Data(String.serializer()),
      )
    }
    else if (methodName == "observeApplicationIds") {
      RpcSignature(
        name = "observeApplicationIds",
        params = arrayOf(
          ParameterDescriptor("projectRootId", Data(ProjectRootId.serializer())),
        ),
        returnDescriptor = Flow(valueKind = Data(ListSerializer(String.serializer())), deferredFlow = false),
      )
    }
    else error("$apiFqn does not have method $methodName")
  }
}
