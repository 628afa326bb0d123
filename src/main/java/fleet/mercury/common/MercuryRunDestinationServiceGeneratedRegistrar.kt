/*
 * Builds the database schema for MercuryRunDestinationService. It passes each supertype to
 * RTsuperclass, then links the service's own properties to attributes found on ServiceEntity and
 * DurableEntity. It returns a schema object holding those four attribute ids.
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

public object MercuryRunDestinationServiceGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, SharedEntity::class)
    RTsuperclass(this, ResolvableApiEntity::class)
    RTsuperclass(this, ServiceEntity::class)
    RTsuperclass(this, MercuryRunDestinationService::class)
    // Each lookup may return null, and then that property link is skipped here, but the final
    // return below fails on the same missing attribute.
    RTfindAttribute(this,ServiceEntity<*>::api)?.let {
      RTaddPropertyToAttribute(this, it, MercuryRunDestinationService::api)
    }
    RTfindAttribute(this,ServiceEntity<*>::provider)?.let {
      RTaddPropertyToAttribute(this, it, MercuryRunDestinationService::provider)
    }
    RTfindAttribute(this,ServiceEntity<*>::sourceOfTruth)?.let {
      RTaddPropertyToAttribute(this, it, MercuryRunDestinationService::sourceOfTruth)
    }
    RTfindAttribute(this,DurableEntity::uid)?.let {
      RTaddPropertyToAttribute(this, it, MercuryRunDestinationService::uid)
    }
    // Each !! throws a NullPointerException if its attribute is absent, and each id that is found
    // is widened to Long for the schema.
    return MercuryRunDestinationServiceGeneratedSchema(uidAttr = RTfindAttribute(this, DurableEntity::uid)!!.toLong(), apiAttr = RTfindAttribute(this, ServiceEntity<*>::api)!!.toLong(), providerAttr = RTfindAttribute(this, ServiceEntity<*>::provider)!!.toLong(), sourceOfTruthAttr = RTfindAttribute(this, ServiceEntity<*>::sourceOfTruth)!!.toLong())
  }
}
