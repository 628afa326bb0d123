/*
 * Describes ComposeResourcesService to the RPC layer. getSignature maps each method name to its
 * parameter names and kotlinx serializers. call dispatches an incoming request by name to an
 * implementation, using positional arguments. clientStub wraps a proxy function as a client-side
 * ComposeResourcesService. Any name outside the four methods fails with error in both getSignature
 * and call.
 */
package fleet.mercury.common.compose.resources

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.mercury.protocol.compose.ComposeResourceInfo
import fleet.mercury.protocol.compose.ComposeResourcesDir
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

object ComposeResourcesServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<ComposeResourcesService> {
  /**
   * The order of params must match the indices that call reads from args; for example,
   * projectRootId is at 0 and modulePath at 1.
   */
  override fun getSignature(methodName: String): RpcSignature {
    // The nullable return serializers let getComposeResourceInfo and duplicates send null.
    // duplicates returns a pair made of a file address and a list of addresses.
    // getCustomComposeResourcesDirsFlow is declared as a non-deferred flow whose items are lists
    // of ComposeResourcesDir.
    return when (methodName) {
      "getComposeResourceInfo" -> RpcSignature(name = "getComposeResourceInfo", params = arrayOf<ParameterDescriptor>(ParameterDescriptor(name = "projectRootId", kind = RemoteKind.Data(serializer = ProjectRootId.Companion.serializer())), ParameterDescriptor(name = "modulePath", kind = RemoteKind.Data(serializer = FileAddress.Companion.serializer()))), returnDescriptor = RemoteKind.Data(serializer = ComposeResourceInfo.Companion.serializer().nullable))
      "getCustomComposeResourcesDirsFlow" -> RpcSignature(name = "getCustomComposeResourcesDirsFlow", params = arrayOf<ParameterDescriptor>(ParameterDescriptor(name = "projectRootId", kind = RemoteKind.Data(serializer = ProjectRootId.Companion.serializer()))), returnDescriptor = RemoteKind.Flow(valueKind = RemoteKind.Data(serializer = ListSerializer<ComposeResourcesDir>(elementSerializer = ComposeResourcesDir.Companion.serializer())), deferredFlow = false))
      "duplicates" -> RpcSignature(name = "duplicates", params = arrayOf<ParameterDescriptor>(ParameterDescriptor(name = "projectRootId", kind = RemoteKind.Data(serializer = ProjectRootId.Companion.serializer())), ParameterDescriptor(name = "fileAddress", kind = RemoteKind.Data(serializer = FileAddress.Companion.serializer()))), returnDescriptor = RemoteKind.Data(serializer = PairSerializer<FileAddress, List<FileAddress>>(keySerializer = FileAddress.Companion.serializer(), valueSerializer = ListSerializer<FileAddress>(elementSerializer = FileAddress.Companion.serializer())).nullable))
      "isSourceSetHierarchyEnabled" -> RpcSignature(name = "isSourceSetHierarchyEnabled", params = arrayOf<ParameterDescriptor>(ParameterDescriptor(name = "projectRootId", kind = RemoteKind.Data(serializer = ProjectRootId.Companion.serializer()))), returnDescriptor = RemoteKind.Data(serializer = Boolean.serializer()))
      else -> error("fleet.mercury.common.compose.resources.ComposeResourcesService does not have method $methodName")
    }
  }
  /**
   * Arguments are cast by position, so a wrong type or too few entries throws before the
   * implementation is reached.
   */
  override suspend fun call(impl: ComposeResourcesService, methodName: String, args: Array<Any?>): Any? {
    // A method name not handled here throws IllegalStateException through error, as getSignature
    // does.
    when (methodName) {
      "getComposeResourceInfo" -> return impl.getComposeResourceInfo(projectRootId = args[0] as ProjectRootId, modulePath = args[1] as FileAddress)
      "getCustomComposeResourcesDirsFlow" -> return impl.getCustomComposeResourcesDirsFlow(projectRootId = args[0] as ProjectRootId)
      "duplicates" -> return impl.duplicates(projectRootId = args[0] as ProjectRootId, duplicatedAddress = args[1] as FileAddress)
      "isSourceSetHierarchyEnabled" -> return impl.isSourceSetHierarchyEnabled(projectRootId = args[0] as ProjectRootId)
      else -> error("fleet.mercury.common.compose.resources.ComposeResourcesService does not have method $methodName")
    }
  }
  /**
   * The proxy is cast to take Array<out Any?> and handed to the stub as its invocation handler.
   */
  override fun clientStub(proxy: suspend (methodName: String, params: Array<Any?>) -> Any?): ComposeResourcesService =   ComposeResourcesServiceClientStub(invocationHandler = proxy as suspend (String, Array<out Any?>) -> Any?)
  /**
   * The same fully qualified name appears in the error messages above.
   */
  override val apiFqn: String
    get() = "fleet.mercury.common.compose.resources.ComposeResourcesService"
}
