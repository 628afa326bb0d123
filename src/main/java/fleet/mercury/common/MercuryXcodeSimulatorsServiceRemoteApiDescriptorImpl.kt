/*
 * Describes MercuryXcodeSimulatorsService to the RPC layer by method name. getSignature gives each
 * method's parameter names and serializers, call dispatches an incoming argument array to a real
 * implementation, and clientStub builds the caller-side object from a proxy function.
 * createSimulator and downloadSimulatorRuntime must be listed the same way in getSignature and in
 * call, with their arguments in the same positions.
 */
package fleet.mercury.common

import fleet.api.ProjectRootId
import fleet.mercury.protocol.CreateSimulatorApiStatus
import fleet.mercury.protocol.DownloadApplePlatform
import fleet.mercury.protocol.DownloadPlatformApiStatus
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature

import kotlinx.serialization.builtins.serializer

object MercuryXcodeSimulatorsServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryXcodeSimulatorsService> {
    override val apiFqn: String
        get() {
            return MercuryXcodeSimulatorsService::class.qualifiedName!!
        }

    /**
     * Any name other than the two methods makes error throw an IllegalStateException that names
     * the service.
     */
    override fun getSignature(methodName: String): RpcSignature {
        return when (methodName) {
            MercuryXcodeSimulatorsService::createSimulator.name -> RpcSignature(MercuryXcodeSimulatorsService::createSimulator.name, arrayOf(ParameterDescriptor("deviceTypeId", RemoteKind.Data(String.serializer())), ParameterDescriptor("runtimeId", RemoteKind.Data(String.serializer()))), RemoteKind.Data(CreateSimulatorApiStatus.serializer()))
            MercuryXcodeSimulatorsService::downloadSimulatorRuntime.name -> RpcSignature(MercuryXcodeSimulatorsService::downloadSimulatorRuntime.name, arrayOf(ParameterDescriptor("root", RemoteKind.Data(ProjectRootId.serializer())), ParameterDescriptor("platform", RemoteKind.Data(DownloadApplePlatform.serializer()))), RemoteKind.Data(DownloadPlatformApiStatus.serializer()))
            else -> error("${MercuryXcodeSimulatorsService::class.qualifiedName} does not have method $methodName")
        }
    }

    override suspend fun call(impl: MercuryXcodeSimulatorsService, methodName: String, args: Array<Any?>): Any? {
        return when (methodName) {
            // args[0] and args[1] are cast in the order the signature lists them, so
            // createSimulator gets deviceTypeId first and runtimeId second. An argument of the
            // wrong type fails its cast.
            MercuryXcodeSimulatorsService::createSimulator.name -> impl.createSimulator(args[0] as String, args[1] as String)
            MercuryXcodeSimulatorsService::downloadSimulatorRuntime.name -> impl.downloadSimulatorRuntime(args[0] as ProjectRootId, args[1] as DownloadApplePlatform)
            else -> error("${MercuryXcodeSimulatorsService::class.qualifiedName} does not have method $methodName")
        }
    }

    /**
     * The stub receives proxy, a function that takes a method name and an argument array.
     */
    override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): MercuryXcodeSimulatorsService {
        return MercuryXcodeSimulatorsServiceClientStub(proxy)
    }
}
