/*
 * Registers the MercuryRunService entity type with a schema builder. It declares the entity's
 * supertypes and binds the inherited uid, api, provider and sourceOfTruth attributes to
 * MercuryRunService's own properties. It then returns a schema object that carries their ids and
 * serves as the factory for new entities.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.common.topology.ServiceEntity
import fleet.kernel.DurableEntity
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.SharedEntity

object MercuryRunServiceGeneratedRegistrar: SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    this.RTsuperclass(LegacyEntity::class)
    this.RTsuperclass(DurableEntity::class)
    this.RTsuperclass(SharedEntity::class)
    this.RTsuperclass(ResolvableApiEntity::class)
    this.RTsuperclass(ServiceEntity::class)
    this.RTsuperclass(MercuryRunService::class)
    // Bind the inherited attributes to this entity's own properties.
    this.RTfindAttribute(ServiceEntity<*>::api)?.let { RTaddPropertyToAttribute(it, MercuryRunService::api) }
    this.RTfindAttribute(ServiceEntity<*>::provider)?.let { RTaddPropertyToAttribute(it, MercuryRunService::provider) }
    this.RTfindAttribute(ServiceEntity<*>::sourceOfTruth)?.let { RTaddPropertyToAttribute(it, MercuryRunService::sourceOfTruth) }
    this.RTfindAttribute(DurableEntity::uid)?.let { RTaddPropertyToAttribute(it, MercuryRunService::uid) }
    // Here each lookup uses !!, so registration throws if any of the four attributes cannot be
    // found, while the binding steps above skip a missing one through ?.let. The ids are widened
    // to Long to match the schema's fields.
    return MercuryRunServiceGeneratedSchema(
      uidAttr =  this.RTfindAttribute(DurableEntity::uid)!!.toLong(),
      apiAttr =  this.RTfindAttribute(ServiceEntity<*>::api)!!.toLong(),
      providerAttr =  this.RTfindAttribute(ServiceEntity<*>::provider)!!.toLong(),
      sourceOfTruthAttr =  this.RTfindAttribute(ServiceEntity<*>::sourceOfTruth)!!.toLong()
    )
  }
}
