/*
 * Registers the problem entity's schema with the database. It declares the supertypes, then binds
 * the interface's properties to any attributes that already exist. Next it declares the request
 * attribute under its fully qualified name. Finally it looks up both attribute ids and packs them
 * into the schema object, which serves as the entity factory.
 */
package fleet.mercury.common.kdoctor

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import fleet.kernel.DurableEntity
import fleet.kernel.SharedEntity

object KdoctorProblemEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(LegacyEntity::class)
    RTsuperclass(DurableEntity::class)
    RTsuperclass(SharedEntity::class)
    RTsuperclass(KdoctorProblemEntity::class)
    // If the request attribute already exists, the property is bound to it. If the lookup returns
    // null, the binding is skipped and the declaration below creates the attribute.
    RTfindAttribute(KdoctorProblemEntity::request)?.let { RTaddPropertyToAttribute(it, KdoctorProblemEntity::request) }
    RTfindAttribute(DurableEntity::uid)?.let { RTaddPropertyToAttribute(it, KdoctorProblemEntity::uid) }
    RTdeclareAttribute(KdoctorProblemEntity::request, "fleet.mercury.common.kdoctor.KdoctorProblemEntity/request",
                       RTSchemaConstructor(
                         false,
                         true,
                         false,
                         true,
                         false,
                         true,
                         true,
                         false
                       ))

    // The !! lookups assume both attributes exist by this point: uid from a supertype and request
    // from the declaration above. If either is missing, this throws NullPointerException and no
    // schema is returned.
    return KdoctorProblemEntityGeneratedSchema(
      uidAttr = RTfindAttribute(DurableEntity::uid)!!.toLong(),
      requestAttr = RTfindAttribute(KdoctorProblemEntity::request)!!.toLong()
    )
  }
}
