/*
 * Database-backed MercuryAndroidPreviewService that MercuryAndroidPreviewServiceGeneratedSchema
 * creates for an entity id. Its uid, api, provider and sourceOfTruth properties have no backing
 * fields. Each get or set goes through RTget or RTset with the attribute id kept in entitySchema,
 * so the value lives in the database. The two API methods do no work themselves; they delegate to
 * the MercuryAndroidPreviewApi that this entity resolves to.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.common.topology.ServiceEntity2
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.getKernel
import fleet.mercury.protocol.MercuryAndroidPreviewApiRemoteApiDescriptorImpl
import fleet.mercury.protocol.compose.PreviewProgressState
import fleet.util.UID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.coroutineContext

class MercuryAndroidPreviewServiceGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: MercuryAndroidPreviewServiceGeneratedSchema) : BaseEntity(eid, MercuryAndroidPreviewService::class, initialized), MercuryAndroidPreviewService {
  /**
   * The getter casts without a null check, as do api and provider below, so a null stored value
   * fails at the cast instead of being returned.
   */
  override var uid: UID
    get() {
      return RTget(this@MercuryAndroidPreviewServiceGeneratedImpl, entitySchema.uidAttr) as UID
    }
    set(value) {
      RTset(this@MercuryAndroidPreviewServiceGeneratedImpl, entitySchema.uidAttr, value)
    }
  override var api: String
    get() {
      return RTget(this@MercuryAndroidPreviewServiceGeneratedImpl, entitySchema.apiAttr) as String
    }
    set(value) {
      RTset(this@MercuryAndroidPreviewServiceGeneratedImpl, entitySchema.apiAttr, value)
    }
  override var provider: ServiceProviderEntity
    get() {
      return RTget(this@MercuryAndroidPreviewServiceGeneratedImpl, entitySchema.providerAttr) as ServiceProviderEntity
    }
    set(value) {
      RTset(this@MercuryAndroidPreviewServiceGeneratedImpl, entitySchema.providerAttr, value)
    }
  /**
   * This is the only nullable property: the cast to ServiceEntity2? lets a null stored value
   * through.
   */
  override var sourceOfTruth: ServiceEntity2?
    get() {
      return RTget(this@MercuryAndroidPreviewServiceGeneratedImpl, entitySchema.sourceOfTruthAttr) as ServiceEntity2?
    }
    set(value) {
      RTset(this@MercuryAndroidPreviewServiceGeneratedImpl, entitySchema.sourceOfTruthAttr, value)
    }

  /**
   * Each call resolves this entity against the kernel taken from the caller's coroutine context,
   * then forwards to the result. Nothing is cached between calls. The descriptor used is the
   * protocol API's, not MercuryAndroidPreviewServiceRemoteApiDescriptorImpl.
   */
  override suspend fun renderPreview(projectRootId: ProjectRootId, fileAddress: FileAddress, targetFqn: String): Flow<PreviewProgressState> {
    return resolve(getKernel(coroutineContext), MercuryAndroidPreviewApiRemoteApiDescriptorImpl).renderPreview(projectRootId, fileAddress, targetFqn)
  }

  /**
   * The Deferred from the resolved API is returned without being awaited, so the caller decides
   * when to wait for the build.
   */
  override suspend fun requestBuild(projectRootId: ProjectRootId, fileAddress: FileAddress): Deferred<Unit> {
    return resolve(getKernel(coroutineContext), MercuryAndroidPreviewApiRemoteApiDescriptorImpl).requestBuild(projectRootId, fileAddress)
  }
}
