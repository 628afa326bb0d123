/*
 * Backs the AndroidProjectModelService entity with a class whose four properties are read and
 * written by attribute ids taken from the schema object passed in at construction. Every remote
 * method resolves the AndroidProjectModelApi descriptor against the kernel in the caller's
 * coroutine context. It then forwards its arguments unchanged and returns the remote result as is.
 * Because the kernel is looked up anew on each call, nothing is cached between calls, and each
 * call must run in a coroutine whose context carries a kernel.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.api.Location
import fleet.api.ProjectRootId
import fleet.common.topology.ServiceEntity2
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.Kernel
import fleet.kernel.getKernel
import fleet.mercury.protocol.AndroidProjectModelApiRemoteApiDescriptorImpl
import fleet.plugins.teamcity.protocol.TeamCityAttributes
import fleet.protocol.run.RunTask
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.util.UID

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * The eid and initialized flag go straight to BaseEntity together with
 * AndroidProjectModelService::class, and entitySchema is shared by every instance the schema
 * creates.
 */
class AndroidProjectModelServiceGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: AndroidProjectModelServiceGeneratedSchema) : BaseEntity(eid, AndroidProjectModelService::class, initialized), AndroidProjectModelService {

  /**
   * The non-null cast throws if the stored value is null or not a UID, so uid must be set before
   * it is read.
   */
  override var uid: UID
    get() = RTget(this, entitySchema.uidAttr) as UID
    set(value : UID) {
      RTset(this, entitySchema.uidAttr, value)
    }

  override var api: String
    get() = RTget(this, entitySchema.apiAttr) as String
    set(value : String) {
      RTset(this, entitySchema.apiAttr, value)
    }

  /**
   * Like uid, this getter throws when the attribute holds no ServiceProviderEntity.
   */
  override var provider: ServiceProviderEntity
    get() = RTget(this, entitySchema.providerAttr) as ServiceProviderEntity
    set(value : ServiceProviderEntity) {
      RTset(this, entitySchema.providerAttr, value)
    }

  /**
   * The nullable cast lets an absent value come back as null instead of throwing.
   */
  override var sourceOfTruth: ServiceEntity2?
    get() = RTget(this, entitySchema.sourceOfTruthAttr) as ServiceEntity2?
    set(value : ServiceEntity2?) {
      RTset(this, entitySchema.sourceOfTruthAttr, value)
    }

  override suspend fun androidAppModuleNames(projectRootId: ProjectRootId): List<String> {
    // The descriptor is AndroidProjectModelApiRemoteApiDescriptorImpl, so the returned proxy is
    // typed to that API and the module names come from it, not from this entity's attributes.
    return resolve(coroutineContext.getKernel(), AndroidProjectModelApiRemoteApiDescriptorImpl).androidAppModuleNames(projectRootId)
  }

  override suspend fun androidInstrumentedTestModuleNames(projectRootId: ProjectRootId): List<String> {
    return resolve(coroutineContext.getKernel(), AndroidProjectModelApiRemoteApiDescriptorImpl).androidInstrumentedTestModuleNames(projectRootId)
  }

  override suspend fun androidTests(projectRootId: ProjectRootId, moduleName: String, suiteName: String?): List<String> {
    return resolve(coroutineContext.getKernel(), AndroidProjectModelApiRemoteApiDescriptorImpl).androidTests(projectRootId, moduleName, suiteName)
  }

  /**
   * The test resolver methods are resolved through the same AndroidProjectModelApi descriptor,
   * since AndroidProjectModelApi extends TeamCityTestResolverApi.
   */
  override suspend fun findTestLocation(projectRoot: ProjectRootId?, attributes: TeamCityAttributes): Location? {
    // The projectRoot may be null here, unlike the ProjectRootId-taking methods above, and a null
    // Location is passed back unchanged.
    return resolve(coroutineContext.getKernel(), AndroidProjectModelApiRemoteApiDescriptorImpl).findTestLocation(projectRoot, attributes)
  }

  override suspend fun findTestRunTasks(projectRoot: ProjectRootId?, parentRunTask: RunTask, testsWithAttributes: Map<UID, TeamCityAttributes>): Map<RunTask, Set<UID>> {
    return resolve(coroutineContext.getKernel(), AndroidProjectModelApiRemoteApiDescriptorImpl).findTestRunTasks(projectRoot, parentRunTask, testsWithAttributes)
  }

  /**
   * The channel is returned as the remote API gave it, so the caller receives and consumes the
   * Boolean values.
   */
  override suspend fun isValidAndroidAppModuleName(projectRootId: ProjectRootId, moduleName: String): ReceiveChannel<Boolean> {
    return resolve(coroutineContext.getKernel(), AndroidProjectModelApiRemoteApiDescriptorImpl).isValidAndroidAppModuleName(projectRootId, moduleName)
  }

  override suspend fun isValidAndroidInstrumentedTestModuleName(projectRootId: ProjectRootId, moduleName: String): ReceiveChannel<Boolean> {
    return resolve(coroutineContext.getKernel(), AndroidProjectModelApiRemoteApiDescriptorImpl).isValidAndroidInstrumentedTestModuleName(projectRootId, moduleName)
  }

  override suspend fun isValidAndroidTest(projectRootId: ProjectRootId, moduleName: String, suiteName: String, methodName: String?): ReceiveChannel<Boolean> {
    return resolve(coroutineContext.getKernel(), AndroidProjectModelApiRemoteApiDescriptorImpl).isValidAndroidTest(projectRootId, moduleName, suiteName, methodName)
  }

  /**
   * Naming AndroidProjectModelService in super fixes which inherited resolve is used, and every
   * method above goes through this override.
   */
  override fun <T : RemoteApi<*>> resolve(kernel: Kernel, remoteApiDescriptor: RemoteApiDescriptor<T>): T {
    return super<AndroidProjectModelService>.resolve(kernel, remoteApiDescriptor)
  }
}
