/*
 * Registers the schema of the MercuryXcodeSimulatorsService entity. It names the entity's
 * supertypes, binds four attributes declared on ServiceEntity and DurableEntity to the service's
 * own properties, and returns a factory that carries the ids of those attributes. The factory
 * later turns entity ids into MercuryXcodeSimulatorsServiceGeneratedImpl objects.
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

object MercuryXcodeSimulatorsServiceGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        // RTsuperclass is called once for each supertype, from LegacyEntity down to the service
        // interface itself, before any attribute is looked up.
        RTsuperclass(this, LegacyEntity::class)
        RTsuperclass(this, DurableEntity::class)
        RTsuperclass(this, SharedEntity::class)
        RTsuperclass(this, ResolvableApiEntity::class)
        RTsuperclass(this, ServiceEntity::class)
        RTsuperclass(this, MercuryXcodeSimulatorsService::class)
        // Bind the attributes declared on the supertypes to this entity's own properties
        RTfindAttribute(this, ServiceEntity<*>::api)?.let { RTaddPropertyToAttribute(this, it, MercuryXcodeSimulatorsService::api) }
        // A binding is skipped when its supertype attribute is not found, but the return statement
        // below still requires all four attributes.
        RTfindAttribute(this, ServiceEntity<*>::provider)?.let { RTaddPropertyToAttribute(this, it, MercuryXcodeSimulatorsService::provider) }
        RTfindAttribute(this, ServiceEntity<*>::sourceOfTruth)?.let { RTaddPropertyToAttribute(this, it, MercuryXcodeSimulatorsService::sourceOfTruth) }
        RTfindAttribute(this, DurableEntity::uid)?.let { RTaddPropertyToAttribute(this, it, MercuryXcodeSimulatorsService::uid) }
        // Each !! throws if its attribute is missing. The ids are passed by position in the
        // schema's order uid, api, provider, sourceOfTruth, which differs from the binding order
        // above.
        return MercuryXcodeSimulatorsServiceGeneratedSchema(RTfindAttribute(this, DurableEntity::uid)!!.toLong(),
                                                       RTfindAttribute(this, ServiceEntity<*>::api)!!.toLong(),
                                                       RTfindAttribute(this, ServiceEntity<*>::provider)!!.toLong(),
                                                       RTfindAttribute(this, ServiceEntity<*>::sourceOfTruth)!!.toLong())
    }
}
