/*
 * Describes clearLogcat and readLogcat of MercuryLogcatService for the RPC layer. getSignature
 * gives each method's parameter names, serializers and return kind, and call dispatches an
 * incoming name and positional argument array to an implementation. clientStub wraps a proxy
 * function so that calls on the stub become such name-and-array requests. Method names, parameter
 * order and argument indices must agree across all three.
 */
package fleet.mercury.common

import fleet.api.ProjectRootId
import fleet.mercury.protocol.AndroidDeviceSerial
import fleet.mercury.protocol.logcat.LogcatMessage
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

public object MercuryLogcatServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryLogcatService> {
    /**
     * Methods are matched by name string. Any name other than clearLogcat and readLogcat throws
     * IllegalStateException.
     */
    override fun getSignature(methodName: String): RpcSignature {
        // clearLogcat answers once with a Deferred list of LogcatMessage. Both methods take
        // projectRootId then deviceSerial, which call reads as args[0] and args[1].
        return when(methodName) {
            "clearLogcat" -> RpcSignature(
                name = "clearLogcat",
                params = arrayOf(
                    ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
                    ParameterDescriptor("deviceSerial", RemoteKind.Data(AndroidDeviceSerial.serializer()))
                ),
                returnDescriptor = RemoteKind.Deferred(RemoteKind.Data(ListSerializer(LogcatMessage.serializer())), false)
            )
            // readLogcat streams batches of messages rather than answering once.
            "readLogcat" -> RpcSignature(
                name = "readLogcat",
                params = arrayOf(
                    ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
                    ParameterDescriptor("deviceSerial", RemoteKind.Data(AndroidDeviceSerial.serializer())),
                    ParameterDescriptor("appIds", RemoteKind.Data(ListSerializer(String.serializer())))
                ),
                returnDescriptor = RemoteKind.Flow(RemoteKind.Data(ListSerializer(LogcatMessage.serializer())), false)
            )
            else -> error("$apiFqn does not have method $methodName")
        }
    }

    /**
     * This name appears in the error raised for an unknown method name in both getSignature and
     * call.
     */
    override val apiFqn: String
        get() = "fleet.mercury.common.MercuryLogcatService"

    /**
     * Args arrive untyped. The casts throw ClassCastException if their order or types differ from
     * the signature.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun call(impl: MercuryLogcatService, methodName: String, args: Array<Any?>): Any? {
        // The cast of appIds to List<String> checks only that the value is a List. A wrong element
        // type shows up later, when an element is used.
        return when(methodName) {
            "clearLogcat" -> impl.clearLogcat(args[0] as ProjectRootId, args[1] as AndroidDeviceSerial)
            "readLogcat" -> impl.readLogcat(args[0] as ProjectRootId, args[1] as AndroidDeviceSerial, args[2] as List<String>)
            else -> error("$apiFqn does not have method $methodName")
        }
    }

    override fun clientStub(proxy: suspend (funName: String, args: Array<Any?>) -> Any?): MercuryLogcatService {
        // The stub sends each method call as its name and an argument array, which call on the
        // receiving side then dispatches.
        return MercuryLogcatServiceClientStub(proxy)
    }
}
