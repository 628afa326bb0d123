/*
 * Builds the schema for short message notifications. It registers the supertype chain, links
 * existing attributes to this type's properties, declares caption, message, root and type as
 * attributes, and then looks up all five ids and packs them into
 * MercuryShortMessageNotificationEntityGeneratedSchema, which is the factory returned. Order
 * matters: supertypes come first so that DurableEntity's uid can be found, and the final lookups
 * come after the declarations so that the !! calls can find the four declared attributes. The
 * schema takes the ids by position, so the order uid, caption, message, root, type must match its
 * parameters.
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
import fleet.common.notifications.SharedNotificationEntity
import fleet.kernel.DurableEntity
import fleet.kernel.SharedEntity

/**
 * Holds no state of its own. Every RT helper takes the SchemaBuilder receiver as its first
 * argument, so all registration goes into that builder.
 */
object MercuryShortMessageNotificationEntityGeneratedRegistrar : SchemaRegistrar {
  /**
   * Returns the schema object itself as the EntityFactory, so the attribute ids found here are the
   * ones every created entity reads and writes through.
   */
  override fun SchemaBuilder.registerSchema() : EntityFactory {
    // Lists every supertype down to MercuryShortMessageNotificationEntity, so the inherited uid
    // attribute resolves here.
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, SharedEntity::class)
    RTsuperclass(this, SharedNotificationEntity::class)
    RTsuperclass(this, MercuryShortMessageNotificationEntity::class)
    // Links the properties to attributes already found. The safe call skips any one that is
    // missing.
    RTfindAttribute(this, MercuryShortMessageNotificationEntity::caption)?.let { RTaddPropertyToAttribute(this, it, MercuryShortMessageNotificationEntity::caption) }
    RTfindAttribute(this, MercuryShortMessageNotificationEntity::message)?.let { RTaddPropertyToAttribute(this, it, MercuryShortMessageNotificationEntity::message) }
    RTfindAttribute(this, MercuryShortMessageNotificationEntity::type)?.let { RTaddPropertyToAttribute(this, it, MercuryShortMessageNotificationEntity::type) }
    RTfindAttribute(this, MercuryShortMessageNotificationEntity::root)?.let { RTaddPropertyToAttribute(this, it, MercuryShortMessageNotificationEntity::root) }
    // uid is found on DurableEntity, the supertype that defines it, but it is bound to this type's
    // uid property, so both property references share one stored attribute.
    RTfindAttribute(this, DurableEntity::uid)?.let { RTaddPropertyToAttribute(this, it, MercuryShortMessageNotificationEntity::uid) }
    // Declares each property under its fully qualified name. root is a reference to another
    // entity and takes a different flag set from the plain values.
    RTdeclareAttribute(
      this, MercuryShortMessageNotificationEntity::caption, "fleet.mercury.common.entities.MercuryShortMessageNotificationEntity/caption", RTSchemaConstructor(
        false,
        false,
        false,
        false,
        false,
        false,
        true,
        false,
      )
    )
    // message takes the same flags as caption and type. Only root, declared next, differs from
    // them.
    RTdeclareAttribute(
      this, MercuryShortMessageNotificationEntity::message, "fleet.mercury.common.entities.MercuryShortMessageNotificationEntity/message", RTSchemaConstructor(
        false,
        false,
        false,
        false,
        false,
        false,
        true,
        false,
      )
    )
    RTdeclareAttribute(
      this, MercuryShortMessageNotificationEntity::root, "fleet.mercury.common.entities.MercuryShortMessageNotificationEntity/root", RTSchemaConstructor(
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
    // type holds a MercuryNotificationType value, declared with the same flags as the plain string
    // attributes.
    RTdeclareAttribute(
      this, MercuryShortMessageNotificationEntity::type, "fleet.mercury.common.entities.MercuryShortMessageNotificationEntity/type", RTSchemaConstructor(
        false,
        false,
        false,
        false,
        false,
        false,
        true,
        false,
      )
    )
    // The !! requires every attribute to exist, which the declarations above guarantee for all
    // but uid.
    return MercuryShortMessageNotificationEntityGeneratedSchema(
      RTfindAttribute(this, DurableEntity::uid)!!.toLong(),
      RTfindAttribute(this, MercuryShortMessageNotificationEntity::caption)!!.toLong(),
      RTfindAttribute(this, MercuryShortMessageNotificationEntity::message)!!.toLong(),
      RTfindAttribute(this, MercuryShortMessageNotificationEntity::root)!!.toLong(),
      RTfindAttribute(this, MercuryShortMessageNotificationEntity::type)!!.toLong()
    )
  }
}
