// Stand-in for the host test runner plug-in's protocol: the attributes a test reports, and the API
// that finds a test's location and the tasks that run a set of tests.
package fleet.plugins.teamcity.protocol

import fleet.api.Location
import fleet.api.ProjectRootId
import fleet.protocol.run.RunTask
import fleet.rpc.RemoteApi
import fleet.util.UID
import kotlinx.serialization.Serializable

@Serializable
data class TeamCityAttributes(val attributes: Map<String, String>)

interface TeamCityTestResolverApi : RemoteApi<Unit> {
  suspend fun findTestLocation(projectRoot: ProjectRootId?, attributes: TeamCityAttributes): Location?

  suspend fun findTestRunTasks(projectRoot: ProjectRootId?, parentRunTask: RunTask, testsWithAttributes: Map<UID, TeamCityAttributes>): Map<RunTask, Set<UID>>
}
