/*
 * Registers XcodeLaunchRequestEntity's schema. It names its supertypes and binds root and uid to
 * any attributes that already exist. It then declares the root attribute and returns a schema
 * object with both attribute ids as the instance factory.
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

object XcodeLaunchRequestEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema() : EntityFactory {
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, SharedEntity::class)
    RTsuperclass(this, XcodeLaunchRequestEntity::class)
    // The property is bound only when an attribute for root is already found; otherwise let does
    // nothing.
    RTfindAttribute(this, XcodeLaunchRequestEntity::root)?.let { RTaddPropertyToAttribute(this, it, XcodeLaunchRequestEntity::root) }
    RTfindAttribute(this, DurableEntity::uid)?.let { RTaddPropertyToAttribute(this, it, XcodeLaunchRequestEntity::uid) }
    // Declares root under its fully qualified name, with its own flag set differing from
    // statusUid's.
    RTdeclareAttribute(
      this, XcodeLaunchRequestEntity::root, "fleet.mercury.common.entities.XcodeLaunchRequestEntity/root", RTSchemaConstructor(
        false,
        true,
        false,
        false,
        false,
        true,
        true,
        false,
      )
    )
    // Each lookup uses !!, so a missing uid or root attribute throws NullPointerException and
    // registration fails.
    return XcodeLaunchRequestEntityGeneratedSchema(
      RTfindAttribute(this, DurableEntity::uid)!!.toLong(),
      RTfindAttribute(this, XcodeLaunchRequestEntity::root)!!.toLong()
    )
  }
}
