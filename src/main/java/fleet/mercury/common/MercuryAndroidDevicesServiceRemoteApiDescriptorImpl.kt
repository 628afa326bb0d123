/*
 * Connects MercuryAndroidDevicesService to the RPC layer. On the serving side, call maps a method
 * name and a positional argument array onto the implementation. getSignature gives each method's
 * parameters and return kind, with the serializers that carry them over the wire. clientStub
 * builds the caller-side object from a proxy function. The four method names and their parameter
 * order must agree between call and getSignature, because both dispatch on the same strings and
 * any other name throws.
 */
package fleet.mercury.common

import fleet.api.ProjectRootId
import fleet.mercury.protocol.AndroidDeviceId
import fleet.mercury.protocol.AndroidDeviceInfo
import fleet.mercury.protocol.AndroidDeviceSerial
import fleet.mercury.protocol.AndroidDeviceState
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind.*
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.ListSerializer

object MercuryAndroidDevicesServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryAndroidDevicesService> {
  /**
   * Names MercuryAndroidDevicesService itself, not the protocol API named in its Ident.
   */
  override val apiFqn: String
    get() = "fleet.mercury.common.MercuryAndroidDevicesService"

  /**
   * Arguments are taken by position and cast to the declared types, so a short array throws
   * ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException before the
   * implementation runs. For example, methodName getConnectedDeviceInfo with a ProjectRootId at
   * index 0 and an AndroidDeviceSerial at index 1 becomes impl.getConnectedDeviceInfo(root,
   * serial). An unknown name throws IllegalStateException through error, and the message names
   * apiFqn.
   */
  override suspend fun call(impl: MercuryAndroidDevicesService, methodName: String, args: Array<Any?>): Any? {
    return if (methodName == "getConnectedDeviceInfo") {
      impl.getConnectedDeviceInfo((args[0] as ProjectRootId),
                                  (args[1] as AndroidDeviceSerial))
    }
    else if (methodName == "getConnectedDeviceSerialById") {
      impl.getConnectedDeviceSerialById((args[0] as ProjectRootId),
                                        (args[1] as AndroidDeviceId))
    }
    else if (methodName == "observeConnectedDeviceState") {
      impl.observeConnectedDeviceState((args[0] as ProjectRootId),
                                       (args[1] as AndroidDeviceSerial))
    }
    else if (methodName == "observeDeviceList") {
      // observeDeviceList takes only the project root, so just args[0] is read and any further
      // elements are ignored.
      impl.observeDeviceList((args[0] as ProjectRootId))
    }
    else error("$apiFqn does not have method $methodName")

  }

  /**
   * The client stub takes its handler as a function of Array<out Any?> returning Any, so the proxy
   * is handed over with a cast. Every method of the stub returns a Deferred or a Flow, never null.
   */
  @Suppress("UNCHECKED_CAST")
  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): MercuryAndroidDevicesService = MercuryAndroidDevicesServiceClientStub(proxy as suspend (String, Array<out Any?>) -> Any)

  /**
   * Any name outside these four throws IllegalStateException, as in call, so a method added to the
   * service needs a branch in both.
   */
  override fun getSignature(methodName: String): RpcSignature {
    // The two get methods answer once with a Deferred; the two observe methods stream updates as a
    // Flow.
    return if (methodName == "getConnectedDeviceInfo") {
      RpcSignature(
        name = "getConnectedDeviceInfo",
        params = arrayOf(
          ParameterDescriptor("projectRootId", Data(ProjectRootId.serializer())),
          ParameterDescriptor("deviceSerial", Data(AndroidDeviceSerial.serializer())),
        ),
        returnDescriptor = Deferred(valueKind = Data(AndroidDeviceInfo.serializer()), deferredDeferred = false),
      )
    }
    else if (methodName == "getConnectedDeviceSerialById") {
      RpcSignature(
        name = "getConnectedDeviceSerialById",
        params = arrayOf(
          ParameterDescriptor("projectRootId", Data(ProjectRootId.serializer())),
          ParameterDescriptor("deviceId", Data(AndroidDeviceId.serializer())),
        ),
        returnDescriptor = Deferred(valueKind = Data(AndroidDeviceSerial.serializer()), deferredDeferred = false),
      )
    }
    else if (methodName == "observeConnectedDeviceState") {
      RpcSignature(
        name = "observeConnectedDeviceState",
        params = arrayOf(
          ParameterDescriptor("projectRootId", Data(ProjectRootId.serializer())),
          ParameterDescriptor("deviceSerial", Data(AndroidDeviceSerial.serializer())),
        ),
        returnDescriptor = Flow(valueKind = Data(AndroidDeviceState.serializer()), deferredFlow = false),
      )
    }
    else if (methodName == "observeDeviceList") {
      // Each Flow element is a whole device list, so its serializer is ListSerializer wrapped
      // around AndroidDeviceInfo's serializer.
      RpcSignature(
        name = "observeDeviceList",
        params = arrayOf(
          ParameterDescriptor("projectRootId", Data(ProjectRootId.serializer())),
        ),
        returnDescriptor = Flow(valueKind = Data(ListSerializer(AndroidDeviceInfo.serializer())), deferredFlow = false),
      )
    }
    else error("$apiFqn does not have method $methodName")
  }
}
