/*
 * Describes MercuryBuildService for RPC by method name. getSignature gives the serializers for the
 * parameters and the result, call dispatches an incoming call to a local implementation, and
 * clientStub wraps a proxy function in MercuryBuildServiceClientStub. findGradleTasksToExecute is
 * the only method, and any other name throws IllegalStateException from error.
 */
package fleet.mercury.common

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.mercury.protocol.GradleTasksByWorkingDirectory
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature

public object MercuryBuildServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryBuildService> {
    override fun getSignature(methodName: String): RpcSignature {
        return when(methodName) {
            "findGradleTasksToExecute" -> RpcSignature(
                name = "findGradleTasksToExecute",
                params = arrayOf(
                    ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
                    ParameterDescriptor("module", RemoteKind.Data(FileAddress.serializer()))
                ),
                returnDescriptor = RemoteKind.Data(GradleTasksByWorkingDirectory.serializer())
            )
            else -> error("fleet.mercury.common.MercuryBuildService does not have method $methodName")
        }
    }

    override val apiFqn: String
        get() = "fleet.mercury.common.MercuryBuildService"

    /**
     * Arguments are taken by position in the order getSignature lists them: args[0] as
     * ProjectRootId and args[1] as FileAddress. A wrong type throws ClassCastException, and an
     * array that is too short throws ArrayIndexOutOfBoundsException.
     */
    override suspend fun call(impl: MercuryBuildService, methodName: String, args: Array<Any?>): Any? {
        return when(methodName) {
            "findGradleTasksToExecute" -> impl.findGradleTasksToExecute(args[0] as ProjectRootId, args[1] as FileAddress)
            else -> error("fleet.mercury.common.MercuryBuildService does not have method $methodName")
        }
    }

    override fun clientStub(proxy: suspend (funName: String, args: Array<Any?>) -> Any?): MercuryBuildService {
        return MercuryBuildServiceClientStub(proxy)
    }
}
