/*
 * Database-backed entity for MercuryAndroidService. Its four properties read and write attributes
 * of entity eid through RTget and RTset, using attribute ids held in the shared entitySchema. Its
 * API methods are not answered locally: each one takes the kernel from the current coroutine
 * context, resolves the MercuryAndroidApi descriptor and forwards to the implementation that comes
 * back. Because the attribute ids come from the schema, instances are built by
 * MercuryAndroidServiceGeneratedSchema.create after the registrar has produced that schema.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.ProjectRootId
import fleet.common.topology.ServiceEntity2
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.Kernel
import fleet.kernel.getKernel
import fleet.mercury.protocol.MercuryAndroidApi
import fleet.mercury.protocol.MercuryAndroidApiRemoteApiDescriptorImpl
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.util.UID
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.coroutineContext

class MercuryAndroidServiceGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: MercuryAndroidServiceGeneratedSchema) : BaseEntity(eid, MercuryAndroidService::class, initialized), MercuryAndroidService {
  /**
   * Uses the MercuryAndroidService interface's resolve explicitly, not another supertype's.
   */
  override fun <T : RemoteApi<*>> resolve(kernel: Kernel, remoteApiDescriptor: RemoteApiDescriptor<T>): T = super<MercuryAndroidService>.resolve(kernel, remoteApiDescriptor)

  override var uid: UID
    get() {
      return RTget(this@MercuryAndroidServiceGeneratedImpl, entitySchema.uidAttr) as UID
    }
    set(value) {
      RTset(this@MercuryAndroidServiceGeneratedImpl, entitySchema.uidAttr, value)
    }
  override var api: String
    get() {
      return RTget(this@MercuryAndroidServiceGeneratedImpl, entitySchema.apiAttr) as String
    }
    set(value) {
      RTset(this@MercuryAndroidServiceGeneratedImpl, entitySchema.apiAttr, value)
    }
  override var provider: ServiceProviderEntity
    get() {
      return RTget(this@MercuryAndroidServiceGeneratedImpl, entitySchema.providerAttr) as ServiceProviderEntity
    }
    set(value) {
      RTset(this@MercuryAndroidServiceGeneratedImpl, entitySchema.providerAttr, value)
    }
  /**
   * sourceOfTruth is the only nullable attribute, so its cast admits null when the attribute is
   * unset.
   */
  override var sourceOfTruth: ServiceEntity2?
    get() {
      return RTget(this@MercuryAndroidServiceGeneratedImpl, entitySchema.sourceOfTruthAttr) as ServiceEntity2?
    }
    set(value) {
      RTset(this@MercuryAndroidServiceGeneratedImpl, entitySchema.sourceOfTruthAttr, value)
    }

  override suspend fun getSupportedAndroidGradlePluginVersion(): String {
    // getKernel reads the kernel from the coroutine context, so this must run in a coroutine that
    // carries one.
    return resolve(getKernel(coroutineContext), MercuryAndroidApiRemoteApiDescriptorImpl).getSupportedAndroidGradlePluginVersion()
  }

  override suspend fun observeApplicationIds(projectRootId: ProjectRootId): Flow<List<String>> {
    return resolve(getKernel(coroutineContext), MercuryAndroidApiRemoteApiDescriptorImpl).observeApplicationIds(projectRootId)
  }
}
