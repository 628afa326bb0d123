package fleet.mercury.common.kdoctor

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.serializer

object KdoctorServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<KdoctorService> {
  /**
   * Names KdoctorService itself, not the protocol API named in its Ident.
   */
  override val apiFqn: String
    get() = "fleet.mercury.common.kdoctor.KdoctorService"

  override fun getSignature(methodName: String): RpcSignature =
    when (methodName) {
      "afterRunFinished" -> RpcSignature(
        name = "afterRunFinished",
        params = arrayOf(
          ParameterDescriptor("canceled", RemoteKind.Data(Boolean.serializer())),
        ),
        // Returns nothing, so the reply is encoded as Unit.
        returnDescriptor = RemoteKind.Data(Unit.serializer()),
      )
      else -> error("$apiFqn does not have method $methodName")
    }

  /**
   * Arguments are read by position, in the order getSignature lists them.
   */
  override suspend fun call(impl: KdoctorService, methodName: String, args: Array<Any?>): Any? =
    when (methodName) {
      "afterRunFinished" -> impl.afterRunFinished(args[0] as Boolean)
      else -> error("$apiFqn does not have method $methodName")
    }

  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): KdoctorService = KdoctorServiceClientStub(proxy)
}
