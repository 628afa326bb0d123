/*
 * Implements the Xcode project loading service by forwarding each call to invocationHandler as a
 * method name and an argument array. The returned value is then cast to the method's declared
 * type.
 */
package fleet.mercury.common

import fleet.api.ProjectRootId
import fleet.api.ProtocolPath
import fleet.mercury.protocol.XcodeProjectLoadable

public class XcodeProjectLoadingServiceClientStub(
  public val invocationHandler: suspend (methodName: String, params: Array<Any?>) -> Any?
) : XcodeProjectLoadingService {
  /**
   * A result of any other type makes the cast throw ClassCastException.
   */
  override suspend fun loadProject(projectRootId: ProjectRootId, path: ProtocolPath): Boolean =
      invocationHandler("loadProject", arrayOf(projectRootId, path)) as Boolean

  override suspend fun unloadProject(projectRootId: ProjectRootId): Unit =
      invocationHandler("unloadProject", arrayOf(projectRootId)) as Unit

  /**
   * The cast checks only that the result is a List. Element types are erased, so a wrong element
   * type shows up only when an element is used.
   */
  override suspend fun xcodeProjectLoadables(projectRootId: ProjectRootId):
      List<XcodeProjectLoadable> = invocationHandler("xcodeProjectLoadables", arrayOf(projectRootId))
      as List<XcodeProjectLoadable>
}
