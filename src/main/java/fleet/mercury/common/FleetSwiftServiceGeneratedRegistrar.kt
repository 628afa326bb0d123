/*
 * Builds the database schema for FleetSwiftService entities. registerSchema first registers
 * LegacyEntity, DurableEntity, SharedEntity, ResolvableApiEntity, ServiceEntity and
 * FleetSwiftService as supertypes on the builder. It then attaches each FleetSwiftService property
 * to the attribute that its ServiceEntity or DurableEntity counterpart already has. Finally it
 * packs the four attribute ids into a FleetSwiftServiceGeneratedSchema, which is the factory used
 * to create the entity objects.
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

object FleetSwiftServiceGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, SharedEntity::class)
    RTsuperclass(this, ResolvableApiEntity::class)
    RTsuperclass(this, ServiceEntity::class)
    RTsuperclass(this, FleetSwiftService::class)
    RTfindAttribute(this, ServiceEntity<*>::api)?.let {
      RTaddPropertyToAttribute(this, it, FleetSwiftService::api)
    }
    RTfindAttribute(this, ServiceEntity<*>::provider)?.let {
      RTaddPropertyToAttribute(this, it, FleetSwiftService::provider)
    }
    RTfindAttribute(this, ServiceEntity<*>::sourceOfTruth)?.let {
      RTaddPropertyToAttribute(this, it, FleetSwiftService::sourceOfTruth)
    }
    RTfindAttribute(this, DurableEntity::uid)?.let {
      RTaddPropertyToAttribute(this, it, FleetSwiftService::uid)
    }
    // The ?.let calls above skip a missing attribute, but these lookups are repeated with !!. So
    // if the uid, api, provider or sourceOfTruth attribute is absent, registration throws
    // NullPointerException instead of returning a schema.
    return FleetSwiftServiceGeneratedSchema(uidAttr = RTfindAttribute(this, DurableEntity::uid)!!.toLong(), apiAttr = RTfindAttribute(this, ServiceEntity<*>::api)!!.toLong(), providerAttr = RTfindAttribute(this, ServiceEntity<*>::provider)!!.toLong(), sourceOfTruthAttr = RTfindAttribute(this, ServiceEntity<*>::sourceOfTruth)!!.toLong())
  }
}
