/*
 * Builds the database schema for the AVD manager service entity. It first registers every
 * supertype and then the entity interface itself. It then binds the inherited attributes for api,
 * provider, sourceOfTruth and uid to this interface's properties. Finally it returns a schema
 * object holding those attribute handles, which the generated implementation uses for all reads
 * and writes. The attribute lookups come after the supertype registration, since the attributes
 * are found through the registered types.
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

object MercuryAvdManagerServiceGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // register superclasses
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, SharedEntity::class)
    RTsuperclass(this, ResolvableApiEntity::class)
    RTsuperclass(this, ServiceEntity::class)
    // register the entity class itself
    RTsuperclass(this, MercuryAvdManagerService::class)
    // register attributes: map inherited attributes onto this entity's properties
    RTfindAttribute(this, ServiceEntity<*>::api)?.let { RTaddPropertyToAttribute(this, it, MercuryAvdManagerService::api) }
    // The optional let skips binding when an attribute is missing, but the non-null assertions
    // below then throw, so a missing attribute fails registration as a whole.
    RTfindAttribute(this, ServiceEntity<*>::provider)?.let { RTaddPropertyToAttribute(this, it, MercuryAvdManagerService::provider) }
    RTfindAttribute(this, ServiceEntity<*>::sourceOfTruth)?.let { RTaddPropertyToAttribute(this, it, MercuryAvdManagerService::sourceOfTruth) }
    // uid comes from DurableEntity, unlike the three attributes above, which come from
    // ServiceEntity.
    RTfindAttribute(this, DurableEntity::uid)?.let { RTaddPropertyToAttribute(this, it, MercuryAvdManagerService::uid) }
    // return EntityFactory
    return MercuryAvdManagerServiceGeneratedSchema(
      uidAttr = RTfindAttribute(this, DurableEntity::uid)!!,
      apiAttr = RTfindAttribute(this, ServiceEntity<*>::api)!!,
      providerAttr = RTfindAttribute(this, ServiceEntity<*>::provider)!!,
      sourceOfTruthAttr = RTfindAttribute(this, ServiceEntity<*>::sourceOfTruth)!!
    )
  }
}
