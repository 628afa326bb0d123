package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.ProjectRootId
import fleet.common.topology.ServiceEntity2
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.getKernel
import fleet.mercury.protocol.CreateSimulatorApiStatus
import fleet.mercury.protocol.DownloadApplePlatform
import fleet.mercury.protocol.DownloadPlatformApiStatus
import fleet.mercury.protocol.MercuryXcodeSimulatorsApiRemoteApiDescriptorImpl
import fleet.util.UID
import kotlin.coroutines.coroutineContext

/**
 * Acts as a database-backed service entity whose stored fields live in attributes described by
 * entitySchema. Each property reads and writes its attribute through RTget and RTset on this
 * entity. The API methods store nothing themselves: each finds the kernel from the current
 * coroutine context and passes it, with the protocol API's remote descriptor, to resolve. The call
 * then goes to whatever implementation resolve returns. They therefore must run inside a coroutine
 * whose context carries a kernel.
 */
internal class MercuryXcodeSimulatorsServiceGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: MercuryXcodeSimulatorsServiceGeneratedSchema) : BaseEntity(eid, MercuryXcodeSimulatorsService::class, initialized), MercuryXcodeSimulatorsService {
  override var uid: UID
    get() = RTget(this, entitySchema.uidAttr) as UID
    set(value) = RTset(this, entitySchema.uidAttr, value)

  override var api: String
    get() = RTget(this, entitySchema.apiAttr) as String
    set(value) = RTset(this, entitySchema.apiAttr, value)

  override var provider: ServiceProviderEntity
    get() = RTget(this, entitySchema.providerAttr) as ServiceProviderEntity
    set(value) = RTset(this, entitySchema.providerAttr, value)

  /**
   * This is the only property cast to a nullable type, so the entity may have no source of truth.
   */
  override var sourceOfTruth: ServiceEntity2?
    get() = RTget(this, entitySchema.sourceOfTruthAttr) as ServiceEntity2?
    set(value) = RTset(this, entitySchema.sourceOfTruthAttr, value)

  /**
   * Arguments pass through unchanged to the resolved implementation.
   */
  override suspend fun createSimulator(deviceTypeId: String, runtimeId: String): CreateSimulatorApiStatus {
    return resolve(getKernel(coroutineContext), MercuryXcodeSimulatorsApiRemoteApiDescriptorImpl)
            .createSimulator(deviceTypeId, runtimeId)
    }
  
  override suspend fun downloadSimulatorRuntime(root: ProjectRootId, platform: DownloadApplePlatform): DownloadPlatformApiStatus {
    return resolve(getKernel(coroutineContext), MercuryXcodeSimulatorsApiRemoteApiDescriptorImpl)
            .downloadSimulatorRuntime(root, platform)
    }
}
