/*
 * Registers the schema for XcodeProjectModelService entities. It declares the supertypes, links
 * the service's four properties to attributes that DurableEntity and ServiceEntity already define,
 * and returns a schema holding those attribute handles as the entity factory.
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

internal object XcodeProjectModelServiceGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(LegacyEntity::class)
    RTsuperclass(DurableEntity::class)
    RTsuperclass(SharedEntity::class)
    RTsuperclass(ResolvableApiEntity::class)
    RTsuperclass(ServiceEntity::class)
    RTsuperclass(XcodeProjectModelService::class)
    // The ?.let form skips linking when an attribute is not found. The final lookups below use !!,
    // so a missing attribute still fails at registration.
    RTfindAttribute(ServiceEntity<*>::api)?.let { attr ->
      RTaddPropertyToAttribute(attr, XcodeProjectModelService::api)
    }
    RTfindAttribute(ServiceEntity<*>::provider)?.let { attr ->
      RTaddPropertyToAttribute(attr, XcodeProjectModelService::provider)
    }
    RTfindAttribute(ServiceEntity<*>::sourceOfTruth)?.let { attr ->
      RTaddPropertyToAttribute(attr, XcodeProjectModelService::sourceOfTruth)
    }
    RTfindAttribute(DurableEntity::uid)?.let { attr ->
      RTaddPropertyToAttribute(attr, XcodeProjectModelService::uid)
    }
    // The arguments are in the order uid, api, provider, sourceOfTruth, and that order must match
    // the schema's constructor. Any lookup that returns null throws a NullPointerException here.
    return XcodeProjectModelServiceGeneratedSchema(RTfindAttribute(DurableEntity::uid)!!,
                                                   RTfindAttribute(ServiceEntity<*>::api)!!,
                                                   RTfindAttribute(ServiceEntity<*>::provider)!!,
                                                   RTfindAttribute(ServiceEntity<*>::sourceOfTruth)!!)
  }
}
