/*
 * Describes the remote interface of MercuryXcodeManipulatorService by method name, for both ends
 * of an RPC link. getSignature gives each method's parameter names, their serializers and the
 * serializer of its result, so arguments can be encoded and decoded. call takes the decoded
 * arguments as a positional array, casts them back and invokes the matching method on a real
 * implementation. clientStub builds the caller-side proxy, and apiFqn names the interface.
 * getSignature and call must list the same methods with parameters in the same order.
 */
package fleet.mercury.common

import fleet.api.ProjectRootId
import fleet.api.ProtocolPath
import fleet.mercury.protocol.MercuryXcodeManipulationRequest
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

object MercuryXcodeManipulatorServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryXcodeManipulatorService> {
  /**
   * An unknown name falls through to error(), which throws IllegalStateException, so a typo in a
   * method name fails here rather than being sent.
   */
  override fun getSignature(methodName: String): RpcSignature =
    when (methodName) {
      "moveFile" -> {
        // The order of this array is the argument order: call reads projectRootId from args[0],
        // sourceFile from args[1] and destinationFile from args[2].
        val params = arrayOf (
          ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
          ParameterDescriptor("sourceFile", RemoteKind.Data(ProtocolPath.serializer())),
          ParameterDescriptor("destinationFile", RemoteKind.Data(ProtocolPath.serializer()))
        )
        RpcSignature(methodName, params, RemoteKind.Data(Boolean.serializer()))
      }
      "removeFile" -> {
        val params = arrayOf (
          ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
          ParameterDescriptor("sourceFile", RemoteKind.Data(ProtocolPath.serializer()))
        )
        RpcSignature(methodName, params, RemoteKind.Data(Boolean.serializer()))
      }
      "createGroup" -> {
        val params = arrayOf (
          ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
          ParameterDescriptor("directory", RemoteKind.Data(ProtocolPath.serializer()))
        )
        RpcSignature(methodName, params, RemoteKind.Data(Boolean.serializer()))
      }
      "addToTarget" -> {
        val params = arrayOf (
          ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
          ParameterDescriptor("sourceFile", RemoteKind.Data(ProtocolPath.serializer())),
          ParameterDescriptor("projectName", RemoteKind.Data(String.serializer())),
          ParameterDescriptor("targetName", RemoteKind.Data(String.serializer()))
        )
        RpcSignature(methodName, params, RemoteKind.Data(Boolean.serializer()))
      }
      "addKotlinBuildStep" -> {
        val params = arrayOf (
          ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
          ParameterDescriptor("targetName", RemoteKind.Data(String.serializer())),
          ParameterDescriptor("kotlinProjectRoot", RemoteKind.Data(String.serializer())),
          ParameterDescriptor("kotlinModuleName", RemoteKind.Data(String.serializer()))
        )
        // addKotlinBuildStep is the only method here whose result is Unit; every other method
        // returns a Boolean or an Int.
        RpcSignature(methodName, params, RemoteKind.Data(Unit.serializer()))
      }
      "processMultipleRequests" -> {
        // The request list is serialized element by element with ListSerializer, so every element
        // must be serializable as MercuryXcodeManipulationRequest.
        val params = arrayOf (
          ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
          ParameterDescriptor("requests", RemoteKind.Data(ListSerializer(MercuryXcodeManipulationRequest.serializer())))
        )
        RpcSignature(methodName, params, RemoteKind.Data(Int.serializer()))
      }
      else -> error("fleet.mercury.common.MercuryXcodeManipulatorService" + " does not have method $methodName")
    }

  /**
   * Each cast uses the index given by the parameter's position in getSignature; a mismatch between
   * the two tables would raise ClassCastException here.
   */
  override suspend fun call(impl: MercuryXcodeManipulatorService, methodName: String, args: Array<Any?>): Any? {
    return when(methodName) {
      "moveFile" -> impl.moveFile(args[0] as fleet.api.ProjectRootId, args[1] as fleet.api.ProtocolPath, args[2] as fleet.api.ProtocolPath)
      "removeFile" -> impl.removeFile(args[0] as fleet.api.ProjectRootId, args[1] as fleet.api.ProtocolPath)
      "createGroup" -> impl.createGroup(args[0] as fleet.api.ProjectRootId, args[1] as fleet.api.ProtocolPath)
      "addToTarget" -> impl.addToTarget(args[0] as fleet.api.ProjectRootId, args[1] as fleet.api.ProtocolPath, args[2] as String, args[3] as String)
      "addKotlinBuildStep" -> impl.addKotlinBuildStep(args[0] as fleet.api.ProjectRootId, args[1] as String, args[2] as String, args[3] as String)
      "processMultipleRequests" -> impl.processMultipleRequests(args[0] as fleet.api.ProjectRootId, args[1] as List<fleet.mercury.protocol.MercuryXcodeManipulationRequest>)
      else -> error("fleet.mercury.common.MercuryXcodeManipulatorService" + " does not have method $methodName")
    }
  }

  /**
   * A suspend lambda with two parameters is represented at runtime as a function taking a trailing
   * Continuation, and the stub receives the proxy in that form.
   */
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): MercuryXcodeManipulatorService = MercuryXcodeManipulatorServiceClientStub(proxy as (String, Array<*>, kotlin.coroutines.Continuation<*>) -> Any?)

  /**
   * Holds the same fully qualified name used in the error messages above.
   */
  override val apiFqn: String get() = "fleet.mercury.common.MercuryXcodeManipulatorService"
}
