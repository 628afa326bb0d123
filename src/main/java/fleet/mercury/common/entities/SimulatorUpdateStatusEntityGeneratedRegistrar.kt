/*
 * Registers SimulatorUpdateStatusEntity's schema. It declares its supertypes and binds statusUid
 * and uid to attributes that already exist. It then declares the statusUid attribute and returns a
 * schema object carrying both attribute ids, which serves as the factory for instances.
 */
package fleet.mercury.common.entities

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

object SimulatorUpdateStatusEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema() : EntityFactory {
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, SharedEntity::class)
    RTsuperclass(this, SimulatorUpdateStatusEntity::class)
    // If no attribute for statusUid is found yet, let is skipped and nothing is bound here.
    RTfindAttribute(this, SimulatorUpdateStatusEntity::statusUid)?.let { RTaddPropertyToAttribute(this, it, SimulatorUpdateStatusEntity::statusUid) }
    // Binds this type's uid property to the attribute inherited from DurableEntity, when one
    // exists.
    RTfindAttribute(this, DurableEntity::uid)?.let { RTaddPropertyToAttribute(this, it, SimulatorUpdateStatusEntity::uid) }
    // Declares statusUid under its fully qualified name; the eight flags are passed through as
    // given.
    RTdeclareAttribute(
      this, SimulatorUpdateStatusEntity::statusUid, "fleet.mercury.common.entities.SimulatorUpdateStatusEntity/statusUid", RTSchemaConstructor(
        false,
        false,
        false,
        true,
        false,
        false,
        true,
        false,
      )
    )
    // Both lookups use !!, so registration throws NullPointerException if either attribute cannot
    // be found at this point.
    return SimulatorUpdateStatusEntityGeneratedSchema(
      RTfindAttribute(this, DurableEntity::uid)!!.toLong(),
      RTfindAttribute(this, SimulatorUpdateStatusEntity::statusUid)!!.toLong()
    )
  }
}
