/*
 * Implements ComposeResourcesService as a database entity whose properties hold no values of their
 * own. Each getter and setter reads or writes through RTget or RTset, using an attribute id that
 * the schema object passed to the constructor resolved at registration. Each of the four service
 * methods takes the kernel from the calling coroutine's context, resolves the ComposeResourcesApi
 * remote descriptor through it, and forwards its arguments.
 */
package fleet.mercury.common.compose.resources

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.common.topology.ServiceEntity2
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.getKernel
import fleet.mercury.protocol.compose.ComposeResourceInfo
import fleet.mercury.protocol.compose.ComposeResourcesApiRemoteApiDescriptorImpl
import fleet.mercury.protocol.compose.ComposeResourcesDir
import fleet.util.UID

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.flow.Flow

class ComposeResourcesServiceGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: ComposeResourcesServiceGeneratedSchema) : BaseEntity(eid = eid, type = ComposeResourcesService::class, initialized = initialized), ComposeResourcesService {
  /**
   * The getter's unchecked cast throws if the stored value is missing or has another type; the
   * same holds for api and provider.
   */
  override var uid: UID
    get() = RTget(this, entitySchema.uidAttr) as UID
    set(value) {
      RTset(this, entitySchema.uidAttr, value)
    }
  override var api: String
    get() = RTget(this, entitySchema.apiAttr) as String
    set(value) {
      RTset(this, entitySchema.apiAttr, value)
    }
  override var provider: ServiceProviderEntity
    get() = RTget(this, entitySchema.providerAttr) as ServiceProviderEntity
    set(value) {
      RTset(this, entitySchema.providerAttr, value)
    }
  /**
   * This is the only nullable property here, so a stored null comes back as null instead of
   * failing the cast.
   */
  override var sourceOfTruth: ServiceEntity2?
    get() = RTget(this, entitySchema.sourceOfTruthAttr) as ServiceEntity2?
    set(value) {
      RTset(this, entitySchema.sourceOfTruthAttr, value)
    }
  /**
   * The second argument is passed on to the remote API under the name duplicatedAddress.
   */
  override suspend fun duplicates(projectRootId: ProjectRootId, fileAddress: FileAddress): Pair<FileAddress, List<FileAddress>>? {
    // Resolution runs on every call and is not cached, so the caller's coroutine context must
    // carry a kernel each time.
    return resolve(getKernel(coroutineContext), ComposeResourcesApiRemoteApiDescriptorImpl).duplicates(projectRootId = projectRootId, duplicatedAddress = fileAddress)
  }
  override suspend fun getComposeResourceInfo(projectRootId: ProjectRootId, modulePath: FileAddress): ComposeResourceInfo? {
    return resolve(getKernel(coroutineContext), ComposeResourcesApiRemoteApiDescriptorImpl).getComposeResourceInfo(projectRootId = projectRootId, modulePath = modulePath)
  }
  /**
   * The function suspends only while resolving the API; the flow it returns comes straight from
   * the resolved remote call.
   */
  override suspend fun getCustomComposeResourcesDirsFlow(projectRootId: ProjectRootId): Flow<List<ComposeResourcesDir>> {
    return resolve(getKernel(coroutineContext), ComposeResourcesApiRemoteApiDescriptorImpl).getCustomComposeResourcesDirsFlow(projectRootId = projectRootId)
  }
  override suspend fun isSourceSetHierarchyEnabled(projectRootId: ProjectRootId): Boolean {
    return resolve(getKernel(coroutineContext), ComposeResourcesApiRemoteApiDescriptorImpl).isSourceSetHierarchyEnabled(projectRootId = projectRootId)
  }
}
