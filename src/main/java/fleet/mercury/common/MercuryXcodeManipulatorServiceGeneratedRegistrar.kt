/*
 * Registers the schema for the Xcode manipulator service entity and builds the factory that
 * creates its instances. It first declares the entity's supertypes. It then ties the api,
 * provider, sourceOfTruth and uid attributes that those supertypes define to the properties of
 * MercuryXcodeManipulatorService. Finally it looks up the same four attributes again and passes
 * their ids to the schema.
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

object MercuryXcodeManipulatorServiceGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
  RTsuperclass(LegacyEntity::class)
  RTsuperclass(DurableEntity::class)
  RTsuperclass(SharedEntity::class)
  RTsuperclass(ResolvableApiEntity::class)
  RTsuperclass(ServiceEntity::class)
  RTsuperclass(MercuryXcodeManipulatorService::class)
  // Bind inherited attributes to this entity's own properties
  RTfindAttribute(ServiceEntity<*>::api)?.let { RTaddPropertyToAttribute(it, MercuryXcodeManipulatorService::api) }
  RTfindAttribute(ServiceEntity<*>::provider)?.let { RTaddPropertyToAttribute(it, MercuryXcodeManipulatorService::provider) }
  RTfindAttribute(ServiceEntity<*>::sourceOfTruth)?.let { RTaddPropertyToAttribute(it, MercuryXcodeManipulatorService::sourceOfTruth) }
  RTfindAttribute(DurableEntity::uid)?.let { RTaddPropertyToAttribute(it, MercuryXcodeManipulatorService::uid) }
  // Unlike the ?.let lookups above, each !! throws if an attribute is not found. The ids must be
  // given in the constructor's order: uid, api, provider, sourceOfTruth.
  return MercuryXcodeManipulatorServiceGeneratedSchema(RTfindAttribute(DurableEntity::uid)!!.toLong(),RTfindAttribute(ServiceEntity<*>::api)!!.toLong(),RTfindAttribute(ServiceEntity<*>::provider)!!.toLong(),RTfindAttribute(ServiceEntity<*>::sourceOfTruth)!!.toLong())
  }

}
