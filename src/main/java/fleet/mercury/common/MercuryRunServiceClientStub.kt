/*
 * Implements MercuryRunService on the client side by turning each call into a method name plus an
 * argument array passed to invocationHandler. Whatever comes back is cast to the declared return
 * type. Nothing is checked or transformed locally, so channels, flows and deferreds go out or come
 * back exactly as the handler deals with them. Each array lists its method's parameters in
 * declared order.
 */
package fleet.mercury.common

import fleet.api.IOError
import fleet.api.ProcessCommand
import fleet.api.ProjectRootId
import fleet.api.RpcResult
import fleet.api.SpawnedProcess
import fleet.mercury.protocol.ConfirmationDialog
import fleet.mercury.protocol.MercuryDebugConfiguration
import fleet.mercury.protocol.MercuryDialog
import fleet.mercury.protocol.RequestorId
import fleet.mercury.protocol.RunTaskEnvironmentStatus
import fleet.protocol.run.RunTask
import fleet.rpc.core.Blob

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow

/**
 * invocationHandler is the only state and every method shares it, and any exception it throws
 * reaches the caller unchanged.
 */
public class MercuryRunServiceClientStub internal constructor(public val invocationHandler: suspend (methodName: String, args: Array<Any?>) -> Any?) : MercuryRunService {
  /**
   * A cast to a generic type checks only the outer type, so a Deferred with the wrong payload
   * passes here and fails later when its value is used.
   */
  public override suspend fun checkRunTaskEnvironmentStatus(requestor: RequestorId, projectRootId: ProjectRootId, task: RunTask): Deferred<RunTaskEnvironmentStatus> = invocationHandler("checkRunTaskEnvironmentStatus", arrayOf(requestor, projectRootId, task)) as Deferred<fleet.mercury.protocol.RunTaskEnvironmentStatus>

  /**
   * The handler's result is discarded, so only its completion or exception matters to the caller.
   */
  public override suspend fun deleteConfiguration(projectRootId: ProjectRootId, name: String) { invocationHandler("deleteConfiguration", arrayOf(projectRootId, name)) }

  public override suspend fun getExecutionTargetsDialogFlow(requestor: RequestorId): Flow<ConfirmationDialog> = invocationHandler("getExecutionTargetsDialogFlow", arrayOf(requestor)) as Flow<fleet.mercury.protocol.ConfirmationDialog>

  public override suspend fun getGenericDialogFlow(requestor: RequestorId): Flow<MercuryDialog> = invocationHandler("getGenericDialogFlow", arrayOf(requestor)) as Flow<fleet.mercury.protocol.MercuryDialog>

  public override suspend fun getRunConfigurationInTests(projectRootId: ProjectRootId, name: String): String = invocationHandler("getRunConfigurationInTests", arrayOf(projectRootId, name)) as kotlin.String

  /**
   * This method takes no parameters, so an empty array is sent.
   */
  public override suspend fun getSyncNotificationsChannel(): ReceiveChannel<Unit> = invocationHandler("getSyncNotificationsChannel", arrayOf()) as ReceiveChannel<kotlin.Unit>

  public override suspend fun isConfigurationRunnable(projectRootId: ProjectRootId, name: String): Flow<Boolean> = invocationHandler("isConfigurationRunnable", arrayOf(projectRootId, name)) as Flow<kotlin.Boolean>

  public override suspend fun isTargetAllowedToRunTask(
    requestor: RequestorId,
    projectRootId: ProjectRootId,
    runTask: RunTask,
    destinationIds: Set<String>,
    debug: Boolean,
  ): Deferred<Boolean> = invocationHandler("isTargetAllowedToRunTask", arrayOf(requestor, projectRootId, runTask, destinationIds, debug)) as Deferred<kotlin.Boolean>

  /**
   * All eight arguments go into the array in declared order, including a null debugConfig and the
   * four channel objects themselves.
   */
  public override suspend fun runConfiguration(
    requestor: RequestorId,
    projectRootId: ProjectRootId,
    compatible: RunTaskEnvironmentStatus.Compatible,
    debugConfig: MercuryDebugConfiguration?,
    stdin: ReceiveChannel<Blob>,
    control: ReceiveChannel<ProcessCommand>,
    stdout: SendChannel<Blob>,
    stderr: SendChannel<Blob>,
  ): Deferred<RpcResult<SpawnedProcess, IOError>> = invocationHandler("runConfiguration", arrayOf(requestor, projectRootId, compatible, debugConfig, stdin, control,
      stdout, stderr)) as Deferred<RpcResult<SpawnedProcess, fleet.api.IOError>>

  /**
   * As in deleteConfiguration, the result is dropped, and deleteOrphaned is sent as the third
   * element.
   */
  public override suspend fun syncConfigurations(
    projectRootId: ProjectRootId,
    tasks: List<RunTask>,
    deleteOrphaned: Boolean,
  ) { invocationHandler("syncConfigurations", arrayOf(projectRootId, tasks, deleteOrphaned)) }
}
