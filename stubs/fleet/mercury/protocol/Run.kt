// Stand-in for the plug-in's protocol module: the APIs that run, build and pick destinations for
// the project's run configurations, the values they use, and their descriptors.
package fleet.mercury.protocol

import fleet.api.FileAddress
import fleet.api.IOError
import fleet.api.ProcessCommand
import fleet.api.ProjectRootId
import fleet.api.RpcResult
import fleet.api.SpawnedProcess
import fleet.plugins.runDestination.protocol.InstallDestinationsStatus
import fleet.plugins.runDestination.protocol.RunDestination
import fleet.plugins.runDestination.protocol.RunDestinationContext
import fleet.protocol.run.RunTask
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.core.Blob
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable

/** The user and host a request comes from. */
@Serializable
data class RequestorId(val userId: String, val hostId: String)

/** Whether a run task can run in the current environment. */
@Serializable
sealed class RunTaskEnvironmentStatus {
  /** The task can run; this is what a run is started with. */
  @Serializable
  data class Compatible(val task: RunTask) : RunTaskEnvironmentStatus()
}

@Serializable
data class MercuryDialog(val message: String)

@Serializable
data class ConfirmationDialog(val message: String)

@Serializable
data class MercuryDebugConfiguration(val name: String)

@Rpc
interface MercuryRunApi : RemoteApi<Unit> {
  suspend fun checkRunTaskEnvironmentStatus(requestor: RequestorId, projectRootId: ProjectRootId, task: RunTask): Deferred<RunTaskEnvironmentStatus>
  suspend fun deleteConfiguration(projectRootId: ProjectRootId, name: String)
  suspend fun getExecutionTargetsDialogFlow(requestor: RequestorId): Flow<ConfirmationDialog>
  suspend fun getGenericDialogFlow(requestor: RequestorId): Flow<MercuryDialog>
  suspend fun getRunConfigurationInTests(projectRootId: ProjectRootId, name: String): String
  suspend fun getSyncNotificationsChannel(): ReceiveChannel<Unit>
  suspend fun isConfigurationRunnable(projectRootId: ProjectRootId, name: String): Flow<Boolean>
  suspend fun isTargetAllowedToRunTask(requestor: RequestorId, projectRootId: ProjectRootId, runTask: RunTask, destinationIds: Set<String>, debug: Boolean): Deferred<Boolean>
  suspend fun runConfiguration(
    requestor: RequestorId,
    projectRootId: ProjectRootId,
    compatible: RunTaskEnvironmentStatus.Compatible,
    debugConfig: MercuryDebugConfiguration?,
    stdin: ReceiveChannel<Blob>,
    control: ReceiveChannel<ProcessCommand>,
    stdout: SendChannel<Blob>,
    stderr: SendChannel<Blob>,
  ): Deferred<RpcResult<SpawnedProcess, IOError>>
  suspend fun syncConfigurations(projectRootId: ProjectRootId, tasks: List<RunTask>, deleteOrphaned: Boolean)
}

object MercuryRunApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<MercuryRunApi>(MercuryRunApi::class)

/** The Gradle tasks to execute, keyed by the working directory they run in. */
@Serializable
data class GradleTasksByWorkingDirectory(val tasks: Map<String, List<String>>)

@Rpc
interface MercuryBuildApi : RemoteApi<Unit> {
  suspend fun findGradleTasksToExecute(projectRootId: ProjectRootId, module: FileAddress): GradleTasksByWorkingDirectory
}

object MercuryBuildApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<MercuryBuildApi>(MercuryBuildApi::class)

@Rpc
interface MercuryRunDestinationApi : RemoteApi<Unit> {
  /** The project that destinations are asked for. */
  @Serializable
  data class Context(val projectRootId: ProjectRootId)

  suspend fun getDestinations(source: RunDestinationContext, context: Context): Flow<List<RunDestination>>
  suspend fun installDestinations(source: RunDestinationContext, context: Context): InstallDestinationsStatus
}

object MercuryRunDestinationApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<MercuryRunDestinationApi>(MercuryRunDestinationApi::class)
