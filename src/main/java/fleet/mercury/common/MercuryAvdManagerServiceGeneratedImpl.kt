/*
 * Database-backed implementation of the AVD manager service entity. Its four properties read and
 * write entity attributes through RTget and RTset, using the attribute handles held in
 * entitySchema. Every API method resolves the live API implementation through the kernel in the
 * calling coroutine's context, then forwards its arguments unchanged. The resolve happens on every
 * call and nothing is cached, so each call uses whatever provider resolves at that moment.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.api.ProjectRootId
import fleet.common.topology.ServiceEntity2
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.kernel
import fleet.mercury.protocol.AndroidDeviceInfo
import fleet.mercury.protocol.MercuryAvdManagerApiRemoteApiDescriptorImpl
import fleet.mercury.protocol.avdmanager.AvdDefinition
import fleet.mercury.protocol.avdmanager.AvdProperties
import fleet.mercury.protocol.avdmanager.AvdSystemImage
import fleet.mercury.protocol.avdmanager.DownloadImageResult
import fleet.mercury.protocol.avdmanager.SystemImageResult
import fleet.util.UID

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

/**
 * eid and initialized go straight to BaseEntity. entitySchema must be the schema built by the
 * registrar, because its attribute handles are the only link between these properties and stored
 * data.
 */
internal class MercuryAvdManagerServiceGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: MercuryAvdManagerServiceGeneratedSchema) : BaseEntity(eid, MercuryAvdManagerService::class, initialized), MercuryAvdManagerService {
  /**
   * The stored value is cast to the non-null UID, so a missing value makes the getter throw rather
   * than return null.
   */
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
   * This is the only nullable property, so an absent source of truth reads as null instead of
   * failing the cast.
   */
  override var sourceOfTruth: ServiceEntity2?
    get() = RTget(this, entitySchema.sourceOfTruthAttr) as ServiceEntity2?
    set(value) = RTset(this, entitySchema.sourceOfTruthAttr, value)

  /**
   * This works only when the coroutine context carries a kernel, which coroutineContext.kernel
   * reads before resolve picks the implementation.
   */
  override suspend fun acceptAllLicenses(licenseSet: Set<String>) {
    return resolve(coroutineContext.kernel, MercuryAvdManagerApiRemoteApiDescriptorImpl).acceptAllLicenses(licenseSet) as kotlin.Unit
  }

  override suspend fun createAvd(definition: AvdDefinition, systemImage: AvdSystemImage, properties: AvdProperties, projectRootId: ProjectRootId): Deferred<Boolean> {
    // The Deferred comes back unawaited, so creation may still be running when this returns.
    return resolve(coroutineContext.kernel, MercuryAvdManagerApiRemoteApiDescriptorImpl).createAvd(definition, systemImage, properties, projectRootId)
  }

  override suspend fun getAvailableAvdDefinitions(): List<AvdDefinition> {
    return resolve(coroutineContext.kernel, MercuryAvdManagerApiRemoteApiDescriptorImpl).getAvailableAvdDefinitions()
  }

  override suspend fun getDefaultUserProperties(definition: AvdDefinition, systemImage: AvdSystemImage): AvdProperties {
    return resolve(coroutineContext.kernel, MercuryAvdManagerApiRemoteApiDescriptorImpl).getDefaultUserProperties(definition, systemImage)
  }

  override suspend fun getSystemImagesFor(definition: AvdDefinition, forceRefresh: Boolean, projectRootId: ProjectRootId): Flow<SystemImageResult> {
    // The Flow is passed through uncollected, so forceRefresh and any errors take effect only when
    // the caller collects it.
    return resolve(coroutineContext.kernel, MercuryAvdManagerApiRemoteApiDescriptorImpl).getSystemImagesFor(definition, forceRefresh, projectRootId)
  }

  override suspend fun startAvd(projectId: ProjectRootId, androidDeviceInfo: AndroidDeviceInfo): Boolean {
    return resolve(coroutineContext.kernel, MercuryAvdManagerApiRemoteApiDescriptorImpl).startAvd(projectId, androidDeviceInfo)
  }

  override suspend fun stopAvd(projectId: ProjectRootId, androidDeviceInfo: AndroidDeviceInfo): Boolean {
    return resolve(coroutineContext.kernel, MercuryAvdManagerApiRemoteApiDescriptorImpl).stopAvd(projectId, androidDeviceInfo)
  }

  override suspend fun tryDownloadImage(systemImage: AvdSystemImage, projectRootId: ProjectRootId): Deferred<DownloadImageResult> {
    return resolve(coroutineContext.kernel, MercuryAvdManagerApiRemoteApiDescriptorImpl).tryDownloadImage(systemImage, projectRootId)
  }
}
