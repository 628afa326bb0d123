/*
 * Registers the LogcatOutput entity type with the rhizomedb schema builder. It declares each
 * supertype, then attaches LogcatOutput's uid property to the uid attribute that DurableEntity
 * already defines, so both names share one stored value. It returns a factory that holds that
 * attribute's id.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.common.run.api.output.EntityWithOutput
import fleet.kernel.DurableEntity
import fleet.kernel.SharedEntity

object LogcatOutputGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, SharedEntity::class)
    RTsuperclass(this, EntityWithOutput::class)
    RTsuperclass(this, LogcatOutput::class)
    RTfindAttribute(this, DurableEntity::uid)?.let {
      RTaddPropertyToAttribute(this, it, LogcatOutput::uid)
    }
    // The uid attribute must already exist in the builder, because the non-null assertion throws
    // otherwise; its id is kept as a Long for the getters of the created entities.
    return LogcatOutputGeneratedSchema(RTfindAttribute(this, DurableEntity::uid)!!.toLong())
  }
}
