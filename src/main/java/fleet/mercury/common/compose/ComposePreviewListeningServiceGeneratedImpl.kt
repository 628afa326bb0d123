/*
 * Backs a ComposePreviewListeningService database entity in which each property reads and writes
 * one attribute. The attribute ids come from the schema object passed to the constructor, which
 * the registrar builds and which creates these instances. getProcess is not answered locally. It
 * is resolved against the kernel found in the caller's coroutine context and then forwarded.
 */
package fleet.mercury.common.compose

import com.jetbrains.rhizomedb.impl.get
import com.jetbrains.rhizomedb.impl.set
import kotlin.coroutines.coroutineContext

class ComposePreviewListeningServiceGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: ComposePreviewListeningServiceGeneratedSchema) : com.jetbrains.rhizomedb.impl.BaseEntity(eid = eid, type = fleet.mercury.common.compose.ComposePreviewListeningService::class, initialized = initialized), fleet.mercury.common.compose.ComposePreviewListeningService {
  /**
   * The stored value is cast to a non-null UID, so a null stored value fails the cast instead of
   * reading as null.
   */
  override var uid: fleet.util.UID
    get() = this.get(entitySchema.uidAttr) as fleet.util.UID
    set(value) {
      this.set(entitySchema.uidAttr, value)
    }
  override var api: kotlin.String
    get() = this.get(entitySchema.apiAttr) as kotlin.String
    set(value) {
      this.set(entitySchema.apiAttr, value)
    }
  override var provider: fleet.common.topology.ServiceProviderEntity
    get() = this.get(entitySchema.providerAttr) as fleet.common.topology.ServiceProviderEntity
    set(value) {
      this.set(entitySchema.providerAttr, value)
    }
  /**
   * The cast is nullable, so a null stored value reads as null here, unlike uid, api and provider.
   */
  override var sourceOfTruth: fleet.common.topology.ServiceEntity2?
    get() = this.get(entitySchema.sourceOfTruthAttr) as fleet.common.topology.ServiceEntity2?
    set(value) {
      this.set(entitySchema.sourceOfTruthAttr, value)
    }
  // Resolves the API implementation through the kernel of the calling coroutine and forwards the call.
  override suspend fun getProcess(): fleet.rpc.core.RpcFlow<fleet.mercury.protocol.compose.PreviewProgressState> = resolve(fleet.kernel.getKernel(coroutineContext), fleet.mercury.common.compose.ComposePreviewListeningApiRemoteApiDescriptorImpl).getProcess()
  /**
   * The super<...> qualifier names which inherited resolve implementation this class uses, namely
   * the one from ComposePreviewListeningService.
   */
  override fun <T : fleet.rpc.RemoteApi<*>> resolve(kernel: fleet.kernel.Kernel, remoteApiDescriptor: fleet.rpc.RemoteApiDescriptor<T>): T = super<fleet.mercury.common.compose.ComposePreviewListeningService>.resolve(kernel, remoteApiDescriptor)
}
