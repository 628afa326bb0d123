// Stand-in for the plug-in's protocol module: the Xcode APIs (project model, project loading, project
// edits, simulators), the values they use, the plug-in's settings values, and their descriptors.
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.api.ProtocolPath
import fleet.plugins.teamcity.protocol.TeamCityTestResolverApi
import fleet.protocol.run.RunTask
import fleet.protocol.run.TaskType
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable

object MercurySettings {
  /** Where xcodebuild takes its signing credentials from. */
  @Serializable
  enum class XcodebuildCredentialsProviders { System }
}

/** The targets a file may belong to. */
@Serializable
data class XcodeTargetCandidates(val targets: List<String>)

@Serializable
data class SelectXcodeDevelopmentTeamRequest(val message: String)

@Serializable
data class MercuryXcodeProjectState(val loaded: Boolean)

/** An Xcode project or workspace that can be loaded. */
@Serializable
data class XcodeProjectLoadable(val path: ProtocolPath)

/** One edit of a batch; each mirrors the single-edit method of the same name. */
@Serializable
sealed class MercuryXcodeManipulationRequest {
  @Serializable
  data class AddToTarget(val sourceFile: ProtocolPath, val projectName: String, val targetName: String) : MercuryXcodeManipulationRequest()

  @Serializable
  data class CreateGroup(val directory: ProtocolPath) : MercuryXcodeManipulationRequest()

  @Serializable
  data class MoveFile(val sourceFile: ProtocolPath, val destinationFile: ProtocolPath) : MercuryXcodeManipulationRequest()

  @Serializable
  data class RemoveFile(val sourceFile: ProtocolPath) : MercuryXcodeManipulationRequest()
}

@Serializable
data class CreateSimulatorApiStatus(val created: Boolean)

@Serializable
enum class DownloadApplePlatform { IOS, WatchOS, TvOS, VisionOS }

@Serializable
data class DownloadPlatformApiStatus(val downloaded: Boolean)

/** The Xcode project's projects, targets, configurations and tests; also finds tests reported by a test run. */
@Rpc
interface XcodeProjectModelApi : RemoteApi<Unit>, TeamCityTestResolverApi {
  suspend fun findTargetCandidates(projectRootId: ProjectRootId, file: ProtocolPath): XcodeTargetCandidates
  suspend fun getSelectXcodeDevelopmentTeamRequestFlow(projectRootId: ProjectRootId, requestor: RequestorId): Flow<SelectXcodeDevelopmentTeamRequest?>
  suspend fun isValidXcodeBuildConfigurationName(projectRootId: ProjectRootId, projectName: String, targetName: String, configurationName: String): ReceiveChannel<Boolean>
  suspend fun isValidXcodeProjectName(projectRootId: ProjectRootId, projectName: String): ReceiveChannel<Boolean>
  suspend fun isValidXcodeTargetName(projectRootId: ProjectRootId, projectName: String, targetName: String, type: TaskType): ReceiveChannel<Boolean>
  suspend fun isValidXcodeTest(projectRootId: ProjectRootId, projectName: String, targetName: String, suiteName: String, methodName: String?): ReceiveChannel<Boolean>
  suspend fun selectXcodeDevelopmentTeam(projectRootId: ProjectRootId, requestor: RequestorId, task: RunTask): Boolean
  suspend fun setBundleIdentifier(projectRootId: ProjectRootId, task: RunTask, bundleId: String): Boolean
  suspend fun waitForSymbolsToLoadInTests(projectRootId: ProjectRootId, waitForTests: Boolean)
  suspend fun xcodeBuildConfigurations(projectRootId: ProjectRootId, projectName: String, targetName: String): List<String>
  suspend fun xcodeProjectNames(projectRootId: ProjectRootId): List<String>
  suspend fun xcodeProjectState(projectRootId: ProjectRootId): Flow<MercuryXcodeProjectState?>
  suspend fun xcodeTargetNames(projectRootId: ProjectRootId, projectName: String, type: TaskType): List<String>
  suspend fun xcodeTests(projectRootId: ProjectRootId, projectName: String, targetName: String, suiteName: String?): List<String>
}

object XcodeProjectModelApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<XcodeProjectModelApi>(XcodeProjectModelApi::class)

@Rpc
interface XcodeProjectLoadingApi : RemoteApi<Unit> {
  suspend fun loadProject(projectRootId: ProjectRootId, path: ProtocolPath): Boolean
  suspend fun unloadProject(projectRootId: ProjectRootId)
  suspend fun xcodeProjectLoadables(projectRootId: ProjectRootId): List<XcodeProjectLoadable>
}

object XcodeProjectLoadingApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<XcodeProjectLoadingApi>(XcodeProjectLoadingApi::class)

@Rpc
interface MercuryXcodeManipulatorApi : RemoteApi<Unit> {
  suspend fun addKotlinBuildStep(projectRootId: ProjectRootId, targetName: String, kotlinProjectRoot: String, kotlinModuleName: String)
  suspend fun addToTarget(projectRootId: ProjectRootId, sourceFile: ProtocolPath, projectName: String, targetName: String): Boolean
  suspend fun createGroup(projectRootId: ProjectRootId, directory: ProtocolPath): Boolean
  suspend fun moveFile(projectRootId: ProjectRootId, sourceFile: ProtocolPath, destinationFile: ProtocolPath): Boolean
  suspend fun processMultipleRequests(projectRootId: ProjectRootId, requests: List<MercuryXcodeManipulationRequest>): Int
  suspend fun removeFile(projectRootId: ProjectRootId, sourceFile: ProtocolPath): Boolean
}

object MercuryXcodeManipulatorApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<MercuryXcodeManipulatorApi>(MercuryXcodeManipulatorApi::class)

@Rpc
interface MercuryXcodeSimulatorsApi : RemoteApi<Unit> {
  suspend fun createSimulator(deviceTypeId: String, runtimeId: String): CreateSimulatorApiStatus
  suspend fun downloadSimulatorRuntime(root: ProjectRootId, platform: DownloadApplePlatform): DownloadPlatformApiStatus
}

object MercuryXcodeSimulatorsApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<MercuryXcodeSimulatorsApi>(MercuryXcodeSimulatorsApi::class)
