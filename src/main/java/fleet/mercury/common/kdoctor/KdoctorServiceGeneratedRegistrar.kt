package fleet.mercury.common.kdoctor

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

object KdoctorServiceGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Superclasses are registered first so their attributes, such as uid and api, can be found
    // below.
    RTsuperclass(LegacyEntity::class)
    RTsuperclass(DurableEntity::class)
    RTsuperclass(SharedEntity::class)
    RTsuperclass(ResolvableApiEntity::class)
    RTsuperclass(ServiceEntity::class)
    RTsuperclass(KdoctorService::class)
    // Each property is bound to the attribute its declaring supertype already defines, so both
    // property names share one stored value. A missing attribute is skipped here.
    RTfindAttribute(ServiceEntity<*>::api)?.let { RTaddPropertyToAttribute(it, KdoctorService::api) }
    RTfindAttribute(ServiceEntity<*>::provider)?.let { RTaddPropertyToAttribute(it, KdoctorService::provider) }
    RTfindAttribute(ServiceEntity<*>::sourceOfTruth)?.let { RTaddPropertyToAttribute(it, KdoctorService::sourceOfTruth) }
    RTfindAttribute(DurableEntity::uid)?.let { RTaddPropertyToAttribute(it, KdoctorService::uid) }

    // All four lookups must succeed once registration is done. The !! throws if one is missing.
    return KdoctorServiceGeneratedSchema(
      uidAttr = RTfindAttribute(DurableEntity::uid)!!.toLong(),
      apiAttr = RTfindAttribute(ServiceEntity<*>::api)!!.toLong(),
      providerAttr = RTfindAttribute(ServiceEntity<*>::provider)!!.toLong(),
      sourceOfTruthAttr = RTfindAttribute(ServiceEntity<*>::sourceOfTruth)!!.toLong()
    )
  }
}
