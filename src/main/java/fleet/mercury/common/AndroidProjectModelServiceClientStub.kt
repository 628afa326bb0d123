/*
 * Implements the service on the calling side but does no work itself. Each method puts its
 * parameters into an array in declaration order and passes that array, with its own name, to the
 * injected suspend handler. It then casts the handler's result to the declared return type.
 */
package fleet.mercury.common

import fleet.api.Location
import fleet.api.ProjectRootId
import fleet.plugins.teamcity.protocol.TeamCityAttributes
import fleet.protocol.run.RunTask
import fleet.util.UID
import kotlinx.coroutines.channels.ReceiveChannel

// Forwards every call as (method name, arguments) to the invocation handler.
@Suppress("UNCHECKED_CAST")
class AndroidProjectModelServiceClientStub(
  val invocationHandler: suspend (String, Array<Any?>) -> Any?
) : AndroidProjectModelService {
  /**
   * A null result passes through the nullable cast. A non-null value that is not a Location throws
   * ClassCastException right here.
   */
  override suspend fun findTestLocation(projectRoot: ProjectRootId?, attributes: TeamCityAttributes): Location? =
    invocationHandler("findTestLocation", arrayOf(projectRoot, attributes)) as Location?

  override suspend fun findTestRunTasks(projectRoot: ProjectRootId?, parentRunTask: RunTask, testsWithAttributes: Map<UID, TeamCityAttributes>): Map<RunTask, Set<UID>> =
    invocationHandler("findTestRunTasks", arrayOf(projectRoot, parentRunTask, testsWithAttributes)) as Map<RunTask, Set<UID>>

  /**
   * Only the List type is checked at runtime. Element types are erased, so a non-String element
   * fails later, when it is read.
   */
  override suspend fun androidAppModuleNames(projectRootId: ProjectRootId): List<String> =
    invocationHandler("androidAppModuleNames", arrayOf(projectRootId)) as List<String>

  override suspend fun androidInstrumentedTestModuleNames(projectRootId: ProjectRootId): List<String> =
    invocationHandler("androidInstrumentedTestModuleNames", arrayOf(projectRootId)) as List<String>

  override suspend fun androidTests(projectRootId: ProjectRootId, moduleName: String, suiteName: String?): List<String> =
    invocationHandler("androidTests", arrayOf(projectRootId, moduleName, suiteName)) as List<String>

  /**
   * The handler must return a ReceiveChannel, and the caller reads the Boolean results from it.
   */
  override suspend fun isValidAndroidAppModuleName(projectRootId: ProjectRootId, moduleName: String): ReceiveChannel<Boolean> =
    invocationHandler("isValidAndroidAppModuleName", arrayOf(projectRootId, moduleName)) as ReceiveChannel<Boolean>

  override suspend fun isValidAndroidInstrumentedTestModuleName(projectRootId: ProjectRootId, moduleName: String): ReceiveChannel<Boolean> =
    invocationHandler("isValidAndroidInstrumentedTestModuleName", arrayOf(projectRootId, moduleName)) as ReceiveChannel<Boolean>

  /**
   * A null methodName still fills the fourth slot, so the argument positions stay fixed.
   */
  override suspend fun isValidAndroidTest(projectRootId: ProjectRootId, moduleName: String, suiteName: String, methodName: String?): ReceiveChannel<Boolean> =
    invocationHandler("isValidAndroidTest", arrayOf(projectRootId, moduleName, suiteName, methodName)) as ReceiveChannel<Boolean>
}
