/*
 * Database-backed MercuryRunDestinationService that its generated schema creates for an entity id.
 * Its four properties keep no fields: each get or set passes the attribute id from entitySchema to
 * RTget or RTset. The getters cast the stored value to the declared type. The two API methods
 * resolve this entity to a MercuryRunDestinationApi and delegate to it.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.topology.ServiceEntity2
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.getKernel
import fleet.mercury.protocol.MercuryRunDestinationApi
import fleet.mercury.protocol.MercuryRunDestinationApiRemoteApiDescriptorImpl
import fleet.plugins.runDestination.protocol.InstallDestinationsStatus
import fleet.plugins.runDestination.protocol.RunDestination
import fleet.plugins.runDestination.protocol.RunDestinationContext
import fleet.util.UID

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.flow.Flow

class MercuryRunDestinationServiceGeneratedImpl(
    eid: Int,
    initialized: Boolean,
    val entitySchema: MercuryRunDestinationServiceGeneratedSchema,
) : BaseEntity(eid, MercuryRunDestinationService::class, initialized), MercuryRunDestinationService {
  /**
   * These accessors use the RTget and RTset forms that take only the attribute id, with no entity
   * argument, unlike the other generated entities here.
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
   * sourceOfTruth is cast to a nullable type, so a null stored value is returned; the other
   * getters fail at the cast on null.
   */
  override var sourceOfTruth: ServiceEntity2?
    get() =
        RTget(this.entitySchema.sourceOfTruthAttr) as ServiceEntity2?
    set(sourceOfTruth) =
        RTset(this.entitySchema.sourceOfTruthAttr, sourceOfTruth)

  /**
   * Each call is forwarded to the remote MercuryRunDestinationApi resolved through the kernel read
   * from the calling coroutine's context. The resolved API is never cached between calls.
   */
  override suspend fun getDestinations(source: RunDestinationContext, context: MercuryRunDestinationApi.Context): Flow<List<RunDestination>> =
    resolve(coroutineContext.getKernel(), MercuryRunDestinationApiRemoteApiDescriptorImpl).getDestinations(source, context)

  /**
   * Unlike getDestinations, which hands back a Flow, this suspends until the resolved API returns
   * a single InstallDestinationsStatus.
   */
  override suspend fun installDestinations(source: RunDestinationContext, context: MercuryRunDestinationApi.Context): InstallDestinationsStatus =
    resolve(coroutineContext.getKernel(), MercuryRunDestinationApiRemoteApiDescriptorImpl).installDestinations(source, context)
}
