/*
 * Describes XcodeProjectLoadingService for the RPC layer. getSignature gives loadProject,
 * unloadProject and xcodeProjectLoadables their parameters and a plain Data return. call invokes
 * the named method with arguments cast by position, and clientStub wraps a proxy in
 * XcodeProjectLoadingServiceClientStub. All three methods take a ProjectRootId first, so call
 * always reads it from args[0].
 */
package fleet.mercury.common

import fleet.api.ProjectRootId
import fleet.api.ProtocolPath
import fleet.mercury.protocol.XcodeProjectLoadable
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind.*
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

public object XcodeProjectLoadingServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<XcodeProjectLoadingService> {
  /**
   * Names XcodeProjectLoadingService itself, not the protocol API named in its Ident.
   */
  override val apiFqn: String
    get() = "fleet.mercury.common.XcodeProjectLoadingService"

  /**
   * Arguments are read by position and must match the params order in getSignature. An unknown
   * method name throws IllegalStateException.
   */
  override suspend fun call(impl: XcodeProjectLoadingService, methodName: String, args: Array<Any?>): Any? {
    return if (methodName == "loadProject") {
      // loadProject is the only method with a second argument, the ProtocolPath at args[1].
      impl.loadProject((args[0] as ProjectRootId), (args[1] as ProtocolPath))
    }
    else if (methodName == "unloadProject") {
      impl.unloadProject((args[0] as ProjectRootId))
    }
    else if (methodName == "xcodeProjectLoadables") {
      impl.xcodeProjectLoadables((args[0] as ProjectRootId))
    }
    else error("$apiFqn does not have method $methodName")

  }

  /**
   * Calls on the returned stub become a method name and an argument array passed to proxy, which
   * is the form that call consumes.
   */
  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): XcodeProjectLoadingService = XcodeProjectLoadingServiceClientStub(proxy)

  override fun getSignature(methodName: String): RpcSignature {
    // None of the return kinds is Deferred or Flow; each method answers with one serialized value.
    return if (methodName == "loadProject") {
      RpcSignature(
        name = "loadProject",
        params = arrayOf(
          ParameterDescriptor("projectRootId", Data(ProjectRootId.serializer())),
          ParameterDescriptor("path", Data(ProtocolPath.serializer())),
        ),
        returnDescriptor = Data(Boolean.serializer()),
      )
    }
    else if (methodName == "unloadProject") {
      // Returns nothing, so the reply is encoded as Unit.
      RpcSignature(
        name = "unloadProject",
        params = arrayOf(
          ParameterDescriptor("projectRootId", Data(ProjectRootId.serializer())),
        ),
        returnDescriptor = Data(Unit.serializer()),
      )
    }
    else if (methodName == "xcodeProjectLoadables") {
      // The loadables come back as one serialized list, which may be empty.
      RpcSignature(
        name = "xcodeProjectLoadables",
        params = arrayOf(
          ParameterDescriptor("projectRootId", Data(ProjectRootId.serializer())),
        ),
        returnDescriptor = Data(ListSerializer(XcodeProjectLoadable.serializer())),
      )
    }
    else error("$apiFqn does not have method $methodName")
  }
}
