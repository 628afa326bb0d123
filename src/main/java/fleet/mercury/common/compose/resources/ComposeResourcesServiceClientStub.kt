/*
 * Implements the client side of ComposeResourcesService. Every method packs its arguments into an
 * array, passes that array with the method name to the invocation handler, and casts the result to
 * the declared return type. The handler does all of the transport, and the stub keeps no state of
 * its own.
 */
package fleet.mercury.common.compose.resources

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.mercury.protocol.compose.ComposeResourceInfo
import fleet.mercury.protocol.compose.ComposeResourcesDir

import kotlinx.coroutines.flow.Flow

internal class ComposeResourcesServiceClientStub(val invocationHandler: suspend (methodName: String, args: Array<out Any?>) -> Any?) : ComposeResourcesService {
  override suspend fun duplicates(projectRootId: ProjectRootId, fileAddress: FileAddress): Pair<FileAddress, List<FileAddress>>? {
    return invocationHandler.invoke("duplicates", arrayOf<Any?>(projectRootId, fileAddress)) as Pair<FileAddress, List<FileAddress>>?
  }

  override suspend fun getComposeResourceInfo(projectRootId: ProjectRootId, modulePath: FileAddress): ComposeResourceInfo? {
    return invocationHandler.invoke("getComposeResourceInfo", arrayOf<Any?>(projectRootId, modulePath)) as ComposeResourceInfo?
  }

  /**
   * The call suspends only until the Flow is returned, and values arrive later when the caller
   * collects it.
   */
  override suspend fun getCustomComposeResourcesDirsFlow(projectRootId: ProjectRootId): Flow<List<ComposeResourcesDir>> {
    return invocationHandler.invoke("getCustomComposeResourcesDirsFlow", arrayOf<Any?>(projectRootId)) as Flow<List<ComposeResourcesDir>>
  }

  override suspend fun isSourceSetHierarchyEnabled(projectRootId: ProjectRootId): Boolean {
    // Boolean is not nullable here, so a null result from the handler throws at this cast instead
    // of reaching the caller.
    return invocationHandler.invoke("isSourceSetHierarchyEnabled", arrayOf<Any?>(projectRootId)) as Boolean
  }
}
