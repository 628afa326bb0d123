/*
 * Presents a MercuryRunService entity whose four properties live in the entity store and whose run
 * API calls go to a remote MercuryRunApi. Each property getter and setter reads or writes its
 * attribute through RTget or RTset, using the attribute id held in the schema object passed at
 * construction. Each service method takes the kernel from the calling coroutine's context and
 * resolves the remote API through it. It then hands the arguments on unchanged and returns the
 * remote result as is. No resolved API is kept between calls, so every call resolves again.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.api.IOError
import fleet.api.ProcessCommand
import fleet.api.ProjectRootId
import fleet.api.RpcResult
import fleet.api.SpawnedProcess
import fleet.common.topology.ServiceEntity2
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.getKernel
import fleet.kernel.Kernel
import fleet.mercury.protocol.ConfirmationDialog
import fleet.mercury.protocol.MercuryDebugConfiguration
import fleet.mercury.protocol.MercuryDialog
import fleet.mercury.protocol.MercuryRunApi
import fleet.mercury.protocol.MercuryRunApiRemoteApiDescriptorImpl
import fleet.mercury.protocol.RequestorId
import fleet.mercury.protocol.RunTaskEnvironmentStatus
import fleet.protocol.run.RunTask
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.core.Blob
import fleet.util.UID

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow

/**
 * The eid and initialized flag go straight to BaseEntity, and the schema supplies the attribute
 * ids; one schema instance is shared by every entity its create method builds.
 */
class MercuryRunServiceGeneratedImpl(
    eid: Int,
    initialized: Boolean,
    val entitySchema: MercuryRunServiceGeneratedSchema,
) : BaseEntity(eid, MercuryRunService::class, initialized), MercuryRunService {
  /**
   * The cast is to a non-null type, so a null uid fails here with an exception instead of being
   * returned; api and provider below behave the same way.
   */
  override var uid: UID
    get() =
        RTget(this.entitySchema.uidAttr) as UID
    set(uid) =
        RTset(this.entitySchema.uidAttr, uid)

  override var api: String
    get() =
        RTget(this.entitySchema.apiAttr) as String
    set(api) =
        RTset(this.entitySchema.apiAttr, api)

  override var provider: ServiceProviderEntity
    get() =
        RTget(this.entitySchema.providerAttr) as ServiceProviderEntity
    set(provider) =
        RTset(this.entitySchema.providerAttr, provider)

  /**
   * Unlike the other three properties, this cast is to a nullable type, so a null value reads back
   * as null instead of failing.
   */
  override var sourceOfTruth: ServiceEntity2?
    get() =
        RTget(this.entitySchema.sourceOfTruthAttr) as ServiceEntity2?
    set(sourceOfTruth) =
        RTset(this.entitySchema.sourceOfTruthAttr, sourceOfTruth)

  // Each call is forwarded to the remote MercuryRunApi resolved through the current kernel.
  override suspend fun checkRunTaskEnvironmentStatus(requestor: RequestorId, projectRootId: ProjectRootId, task: RunTask): Deferred<RunTaskEnvironmentStatus> =
    resolve(coroutineContext.getKernel(), MercuryRunApiRemoteApiDescriptorImpl).checkRunTaskEnvironmentStatus(requestor, projectRootId, task)

  override suspend fun deleteConfiguration(projectRootId: ProjectRootId, name: String): Unit =
    resolve(coroutineContext.getKernel(), MercuryRunApiRemoteApiDescriptorImpl).deleteConfiguration(projectRootId, name)

  override suspend fun getExecutionTargetsDialogFlow(requestor: RequestorId): Flow<ConfirmationDialog> =
    resolve(coroutineContext.getKernel(), MercuryRunApiRemoteApiDescriptorImpl).getExecutionTargetsDialogFlow(requestor)

  override suspend fun getGenericDialogFlow(requestor: RequestorId): Flow<MercuryDialog> =
    resolve(coroutineContext.getKernel(), MercuryRunApiRemoteApiDescriptorImpl).getGenericDialogFlow(requestor)

  override suspend fun getRunConfigurationInTests(projectRootId: ProjectRootId, name: String): String =
    resolve(coroutineContext.getKernel(), MercuryRunApiRemoteApiDescriptorImpl).getRunConfigurationInTests(projectRootId, name)

  override suspend fun getSyncNotificationsChannel(): ReceiveChannel<Unit> =
    resolve(coroutineContext.getKernel(), MercuryRunApiRemoteApiDescriptorImpl).getSyncNotificationsChannel()

  override suspend fun isConfigurationRunnable(projectRootId: ProjectRootId, name: String): Flow<Boolean> =
    resolve(coroutineContext.getKernel(), MercuryRunApiRemoteApiDescriptorImpl).isConfigurationRunnable(projectRootId, name)

  /**
   * destinationIds and debug are passed along untouched; this side does no filtering or checking
   * of them.
   */
  override suspend fun isTargetAllowedToRunTask(requestor: RequestorId, projectRootId: ProjectRootId, runTask: RunTask, destinationIds: Set<String>, debug: Boolean): Deferred<Boolean> =
    resolve(coroutineContext.getKernel(), MercuryRunApiRemoteApiDescriptorImpl).isTargetAllowedToRunTask(requestor, projectRootId, runTask, destinationIds, debug)

  /**
   * stdin and control are receive channels and stdout and stderr are send channels, all passed on
   * as given; the result arrives as a Deferred holding either the spawned process or an IOError.
   */
  override suspend fun runConfiguration(requestor: RequestorId, projectRootId: ProjectRootId, compatible: RunTaskEnvironmentStatus.Compatible, debugConfig: MercuryDebugConfiguration?, stdin: ReceiveChannel<Blob>, control: ReceiveChannel<ProcessCommand>, stdout: SendChannel<Blob>, stderr: SendChannel<Blob>): Deferred<RpcResult<SpawnedProcess, IOError>> =
    resolve(coroutineContext.getKernel(), MercuryRunApiRemoteApiDescriptorImpl).runConfiguration(requestor, projectRootId, compatible, debugConfig, stdin, control, stdout, stderr)

  /**
   * deleteOrphaned is forwarded unchanged; this class does not act on it itself.
   */
  override suspend fun syncConfigurations(projectRootId: ProjectRootId, tasks: List<RunTask>, deleteOrphaned: Boolean): Unit =
    resolve(coroutineContext.getKernel(), MercuryRunApiRemoteApiDescriptorImpl).syncConfigurations(projectRootId, tasks, deleteOrphaned)

  /**
   * The qualified super call selects the resolve inherited from MercuryRunService, which every
   * service method above calls with the current kernel and MercuryRunApiRemoteApiDescriptorImpl.
   */
  override fun <T : RemoteApi<*>> resolve(kernel: Kernel, remoteApiDescriptor: RemoteApiDescriptor<T>): T =
    super<MercuryRunService>.resolve(kernel, remoteApiDescriptor)
}
