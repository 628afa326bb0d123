/*
 * Builds the database schema for the Android-devices service entity. It declares the supertypes,
 * binds the inherited attributes to this interface's properties, and returns a schema object that
 * holds their ids and later constructs the generated entities.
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

/**
 * @see MercuryAndroidDevicesServiceGeneratedImpl
 */
object MercuryAndroidDevicesServiceGeneratedRegistrar : SchemaRegistrar {

    override fun SchemaBuilder.registerSchema(): EntityFactory {
        // These lines declare the supertype chain, and the uid, api, provider and sourceOfTruth
        // attributes looked up below are properties of the DurableEntity and ServiceEntity types
        // listed here.
        RTsuperclass(LegacyEntity::class)
        RTsuperclass(fleet.kernel.DurableEntity::class)
        RTsuperclass(fleet.kernel.SharedEntity::class)
        RTsuperclass(fleet.kernel.ResolvableApiEntity::class)
        RTsuperclass(fleet.common.topology.ServiceEntity::class)
        RTsuperclass(MercuryAndroidDevicesService::class)

        run {
            // If the attribute is not found, the also block is skipped and the property stays
            // unbound without an error.
            RTfindAttribute(ServiceEntity<*>::api)?.also { attr ->
                RTaddPropertyToAttribute(attr, MercuryAndroidDevicesService::api)
            }
            RTfindAttribute(ServiceEntity<*>::provider)?.also { attr ->
                RTaddPropertyToAttribute(attr, MercuryAndroidDevicesService::provider)
            }
            RTfindAttribute(ServiceEntity<*>::sourceOfTruth)?.also { attr ->
                RTaddPropertyToAttribute(attr, MercuryAndroidDevicesService::sourceOfTruth)
            }
            RTfindAttribute(fleet.kernel.DurableEntity::uid)?.also { attr ->
                RTaddPropertyToAttribute(attr, MercuryAndroidDevicesService::uid)
            }
        }
        // Unlike the block above, a missing attribute here throws through !!. The arguments follow
        // the constructor's order of uid, api, provider and sourceOfTruth, which is not the order
        // used for binding.
        return MercuryAndroidDevicesServiceGeneratedSchema(
            RTfindAttribute(fleet.kernel.DurableEntity::uid)!!.toLong(),
            RTfindAttribute(ServiceEntity<*>::api)!!.toLong(),
            RTfindAttribute(ServiceEntity<*>::provider)!!.toLong(),
            RTfindAttribute(ServiceEntity<*>::sourceOfTruth)!!.toLong(),
        )
    }
}
