/*
 * Describes MercuryRunDestinationService to the RPC layer by method name. getSignature gives each
 * method's parameter and return serializers, and call dispatches an incoming argument array to a
 * real implementation. clientStub wraps a proxy function into a client-side service. getSignature
 * and call must agree on the two method names and on the order of arguments.
 */
package fleet.mercury.common

import fleet.mercury.protocol.MercuryRunDestinationApi
import fleet.plugins.runDestination.protocol.InstallDestinationsStatus
import fleet.plugins.runDestination.protocol.RunDestination
import fleet.plugins.runDestination.protocol.RunDestinationContext
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature

import kotlinx.serialization.builtins.ListSerializer

public object MercuryRunDestinationServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryRunDestinationService> {
  override fun getSignature(methodName: String): RpcSignature {
    // Unknown names throw IllegalStateException through error(), and call below does the same.
    when(methodName) {
      "getDestinations" -> {
        // Both methods take the same two parameters, source and then context, and this order fixes
        // the indexes that call reads.
        val params = arrayOf(ParameterDescriptor(name = "source", kind = RemoteKind.Data(RunDestinationContext.serializer())), ParameterDescriptor(name = "context", kind = RemoteKind.Data(MercuryRunDestinationApi.Context.serializer())))
        // The result is a flow whose items are whole lists of RunDestination, unlike
        // installDestinations, which returns one InstallDestinationsStatus.
        return RpcSignature(
      name = "getDestinations",
      params = params,
      returnDescriptor = RemoteKind.Flow(RemoteKind.Data(ListSerializer(RunDestination.serializer())), false)
      )
      }
      "installDestinations" -> {
        val params = arrayOf(ParameterDescriptor(name = "source", kind = RemoteKind.Data(RunDestinationContext.serializer())), ParameterDescriptor(name = "context", kind = RemoteKind.Data(MercuryRunDestinationApi.Context.serializer())))
        return RpcSignature(
      name = "installDestinations",
      params = params,
      returnDescriptor = RemoteKind.Data(InstallDestinationsStatus.serializer())
      )
      }
      else -> error("fleet.mercury.common.MercuryRunDestinationService does not have method ${methodName}")
    }
  }

  override suspend fun call(
    impl: MercuryRunDestinationService,
    methodName: String,
    args: Array<Any?>,
  ): Any? = when(methodName) {
    "getDestinations" -> {
      // Arguments arrive untyped, so a short array throws ArrayIndexOutOfBoundsException and a
      // wrong type throws ClassCastException before the implementation runs.
      val source: RunDestinationContext = args[0] as RunDestinationContext
      val context: MercuryRunDestinationApi.Context = args[1] as MercuryRunDestinationApi.Context
      impl.getDestinations(source, context)
    }
    "installDestinations" -> {
      val source: RunDestinationContext = args[0] as RunDestinationContext
      val context: MercuryRunDestinationApi.Context = args[1] as MercuryRunDestinationApi.Context
      impl.installDestinations(source, context)
    }
    else -> error("fleet.mercury.common.MercuryRunDestinationService does not have method ${methodName}")
  }

  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): MercuryRunDestinationService = MercuryRunDestinationServiceClientStub(proxy)

  /**
   * This matches the name used in both error messages for unknown methods.
   */
  override val apiFqn: String = "fleet.mercury.common.MercuryRunDestinationService"
}
