/*
 * Database-backed implementation of the service entity. As with the problem entity, uid, api,
 * provider and sourceOfTruth are read and written through attribute ids taken from the schema
 * object. The RPC method has no local logic. It takes the kernel from the calling coroutine's
 * context, resolves a proxy through the KdoctorApi descriptor, and forwards the call to that
 * proxy.
 */
package fleet.mercury.common.kdoctor

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.topology.ServiceEntity2
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.Kernel
import fleet.kernel.getKernel
import fleet.mercury.protocol.kdoctor.KdoctorApi
import fleet.mercury.protocol.kdoctor.KdoctorApiRemoteApiDescriptorImpl
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.util.UID
import kotlin.coroutines.coroutineContext

class KdoctorServiceGeneratedImpl(
  eid: Int,
  initialized: Boolean,
  val entitySchema: KdoctorServiceGeneratedSchema,
) : BaseEntity(eid, KdoctorService::class, initialized), KdoctorService {

  override var uid: UID
    get() {
      return RTget(entitySchema.uidAttr) as UID
    }
    set(value) {
      RTset(entitySchema.uidAttr, value)
    }

  override var api: String
    get() {
      return RTget(entitySchema.apiAttr) as String
    }
    set(value) {
      RTset(entitySchema.apiAttr, value)
    }

  override var provider: ServiceProviderEntity
    get() {
      return RTget(entitySchema.providerAttr) as ServiceProviderEntity
    }
    set(value) {
      RTset(entitySchema.providerAttr, value)
    }

  /**
   * The nullable cast accepts a stored null, where the non-null casts in the other getters would
   * throw.
   */
  override var sourceOfTruth: ServiceEntity2?
    get() {
      return RTget(entitySchema.sourceOfTruthAttr) as ServiceEntity2?
    }
    set(value) {
      RTset(entitySchema.sourceOfTruthAttr, value)
    }

  override suspend fun afterRunFinished(canceled: Boolean) {
    // The coroutine context must carry a kernel. The proxy is resolved again on every call rather
    // than cached.
    return resolve(coroutineContext.getKernel(), KdoctorApiRemoteApiDescriptorImpl).afterRunFinished(canceled)
  }

  /**
   * Delegates to the resolve inherited from KdoctorService, naming that supertype explicitly.
   */
  override fun <T : RemoteApi<*>> resolve(kernel: Kernel, remoteApiDescriptor: RemoteApiDescriptor<T>): T {
    return super<KdoctorService>.resolve(kernel, remoteApiDescriptor)
  }
}
