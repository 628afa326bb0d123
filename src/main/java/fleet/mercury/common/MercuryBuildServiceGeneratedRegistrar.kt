/*
 * Registers the MercuryBuildService entity type with a SchemaBuilder and returns the factory that
 * builds its entities. The registrar first records each supertype. It then links four inherited
 * attributes (api, provider, sourceOfTruth, uid) to the matching MercuryBuildService properties,
 * and finally packs those attributes' ids as Long values into a
 * MercuryBuildServiceGeneratedSchema.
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

public object MercuryBuildServiceGeneratedRegistrar : SchemaRegistrar {

    override fun SchemaBuilder.registerSchema(): EntityFactory {
        // All supertypes are recorded before any attribute lookup below runs.
        RTsuperclass(this, LegacyEntity::class)
        RTsuperclass(this, DurableEntity::class)
        RTsuperclass(this, SharedEntity::class)
        RTsuperclass(this, ResolvableApiEntity::class)
        RTsuperclass(this, ServiceEntity::class)
        RTsuperclass(this, MercuryBuildService::class)
        // Map the inherited attributes onto the MercuryBuildService properties
        RTfindAttribute(this, ServiceEntity<*>::api)?.let { 
            RTaddPropertyToAttribute(this, it, MercuryBuildService::api)
        }
        RTfindAttribute(this, ServiceEntity<*>::provider)?.let {
            RTaddPropertyToAttribute(this, it, MercuryBuildService::provider)
        }
        RTfindAttribute(this, ServiceEntity<*>::sourceOfTruth)?.let {
            RTaddPropertyToAttribute(this, it, MercuryBuildService::sourceOfTruth)
        }
        RTfindAttribute(this, DurableEntity::uid)?.let {
            RTaddPropertyToAttribute(this, it, MercuryBuildService::uid)
        }
        return MercuryBuildServiceGeneratedSchema(
            uidAttr = RTfindAttribute(this, DurableEntity::uid)!!.toLong(),
            apiAttr = RTfindAttribute(this, ServiceEntity<*>::api)!!.toLong(),
            providerAttr = RTfindAttribute(this, ServiceEntity<*>::provider)!!.toLong(),
            sourceOfTruthAttr = RTfindAttribute(this, ServiceEntity<*>::sourceOfTruth)!!.toLong()
        )
    }
}
