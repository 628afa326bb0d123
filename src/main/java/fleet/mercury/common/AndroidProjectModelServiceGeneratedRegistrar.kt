/*
 * Builds the schema for AndroidProjectModelService by declaring its supertypes and binding its
 * properties to attributes declared by ServiceEntity and DurableEntity. It returns a schema object
 * holding those attributes' ids. The supertype registrations come before the lookups, which search
 * for attributes of those registered supertypes.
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

object AndroidProjectModelServiceGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this@registerSchema, LegacyEntity::class)
    RTsuperclass(this@registerSchema, DurableEntity::class)
    RTsuperclass(this@registerSchema, SharedEntity::class)
    RTsuperclass(this@registerSchema, ResolvableApiEntity::class)
    RTsuperclass(this@registerSchema, ServiceEntity::class)
    RTsuperclass(this@registerSchema, AndroidProjectModelService::class)
    // The ?.let skips binding when the attribute is not found, but the !! lookups in the return
    // statement then throw for that same attribute.
    RTfindAttribute(this, ServiceEntity<*>::api)?.let {
      RTaddPropertyToAttribute(this, it, AndroidProjectModelService::api)
    }
    RTfindAttribute(this, ServiceEntity<*>::provider)?.let {
      RTaddPropertyToAttribute(this, it, AndroidProjectModelService::provider)
    }
    RTfindAttribute(this, ServiceEntity<*>::sourceOfTruth)?.let {
      RTaddPropertyToAttribute(this, it, AndroidProjectModelService::sourceOfTruth)
    }
    RTfindAttribute(this, DurableEntity::uid)?.let {
      RTaddPropertyToAttribute(this, it, AndroidProjectModelService::uid)
    }
    // Arguments follow the schema constructor's order of uid, api, provider, sourceOfTruth, and
    // each id is converted with toLong.
    return AndroidProjectModelServiceGeneratedSchema(RTfindAttribute(this@registerSchema, DurableEntity::uid)!!.toLong(), RTfindAttribute(this@registerSchema, ServiceEntity<*>::api)!!.toLong(), RTfindAttribute(this@registerSchema, ServiceEntity<*>::provider)!!.toLong(), RTfindAttribute(this@registerSchema, ServiceEntity<*>::sourceOfTruth)!!.toLong())
  }
}
