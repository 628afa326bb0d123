/*
 * Database-backed XcodeProjectLoadingService that its generated schema creates for an entity id.
 * Each property get or set goes through RTget or RTset with the attribute id held in entitySchema.
 * So the values live in the database, and the object keeps only its id and schema. The three
 * project methods do no loading themselves; they resolve this entity to the Xcode project loading
 * API and pass their arguments through unchanged.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.ProjectRootId
import fleet.api.ProtocolPath
import fleet.common.topology.ServiceEntity2
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.getKernel
import fleet.mercury.protocol.XcodeProjectLoadable
import fleet.mercury.protocol.XcodeProjectLoadingApiRemoteApiDescriptorImpl
import fleet.util.UID
import kotlin.coroutines.coroutineContext

public class XcodeProjectLoadingServiceGeneratedImpl(eid: Int, initialized: Boolean, public val entitySchema: XcodeProjectLoadingServiceGeneratedSchema) : BaseEntity(eid, XcodeProjectLoadingService::class, initialized), XcodeProjectLoadingService {
  /**
   * The uid, api and provider getters cast without a null check, so a null stored value fails at
   * the cast.
   */
  override var uid: UID
    get() {
      return RTget(this@XcodeProjectLoadingServiceGeneratedImpl, entitySchema.uidAttr) as UID
    }
    set(value) {
      RTset(this@XcodeProjectLoadingServiceGeneratedImpl, entitySchema.uidAttr, value)
    }
  override var api: String
    get() {
      return RTget(this@XcodeProjectLoadingServiceGeneratedImpl, entitySchema.apiAttr) as String
    }
    set(value) {
      RTset(this@XcodeProjectLoadingServiceGeneratedImpl, entitySchema.apiAttr, value)
    }
  override var provider: ServiceProviderEntity
    get() {
      return RTget(this@XcodeProjectLoadingServiceGeneratedImpl, entitySchema.providerAttr) as ServiceProviderEntity
    }
    set(value) {
      RTset(this@XcodeProjectLoadingServiceGeneratedImpl, entitySchema.providerAttr, value)
    }
  /**
   * Only this property is nullable, so the cast to ServiceEntity2? passes a null stored value
   * through.
   */
  override var sourceOfTruth: ServiceEntity2?
    get() {
      return RTget(this@XcodeProjectLoadingServiceGeneratedImpl, entitySchema.sourceOfTruthAttr) as ServiceEntity2?
    }
    set(value) {
      RTset(this@XcodeProjectLoadingServiceGeneratedImpl, entitySchema.sourceOfTruthAttr, value)
    }

  /**
   * Each call resolves this entity against the kernel taken from the caller's coroutine context,
   * then forwards to the result. Nothing is cached between calls. The descriptor used is the
   * protocol API's, not XcodeProjectLoadingServiceRemoteApiDescriptorImpl.
   */
  override suspend fun loadProject(projectRootId: ProjectRootId, path: ProtocolPath): Boolean {
    return resolve(getKernel(coroutineContext), XcodeProjectLoadingApiRemoteApiDescriptorImpl).loadProject(projectRootId, path)
  }

  /**
   * This has no result of its own; it completes when the resolved unloadProject does, and an
   * exception from that call reaches the caller.
   */
  override suspend fun unloadProject(projectRootId: ProjectRootId) {
    return resolve(getKernel(coroutineContext), XcodeProjectLoadingApiRemoteApiDescriptorImpl).unloadProject(projectRootId)
  }

  /**
   * The list is returned exactly as the resolved API gives it; nothing is filtered here.
   */
  override suspend fun xcodeProjectLoadables(projectRootId: ProjectRootId): List<XcodeProjectLoadable> {
    return resolve(getKernel(coroutineContext), XcodeProjectLoadingApiRemoteApiDescriptorImpl).xcodeProjectLoadables(projectRootId)
  }
}
