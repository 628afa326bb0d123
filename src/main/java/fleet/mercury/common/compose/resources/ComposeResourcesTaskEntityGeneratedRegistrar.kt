/*
 * Builds the schema for ComposeResourcesTaskEntity. It records the entity's superclasses, binds
 * the event and uid properties to any matching attributes already present, then declares the event
 * attribute. It returns a schema object holding both attribute ids.
 */
package fleet.mercury.common.compose.resources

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

public object ComposeResourcesTaskEntityGeneratedRegistrar : SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, SharedEntity::class)
    RTsuperclass(this, ComposeResourcesTaskEntity::class)
    // A lookup that returns null is skipped, so a property is bound only to an attribute that
    // already exists.
    RTfindAttribute(this, ComposeResourcesTaskEntity::event)?.also {
        RTaddPropertyToAttribute(this, it, ComposeResourcesTaskEntity::event)
    }
    RTfindAttribute(this, DurableEntity::uid)?.also {
        RTaddPropertyToAttribute(this, it, ComposeResourcesTaskEntity::uid)
    }
    RTdeclareAttribute(this, ComposeResourcesTaskEntity::event,
    "fleet.mercury.common.compose.resources.ComposeResourcesTaskEntity/event", RTSchemaConstructor(
    false, false, false, false, false, false, true, false))
    // Both lookups use !!, so this throws if either attribute is still missing here; the
    // declaration above must come first.
    return ComposeResourcesTaskEntityGeneratedSchema(
    RTfindAttribute(this, DurableEntity::uid)!!.toLong(),
    RTfindAttribute(this, ComposeResourcesTaskEntity::event)!!.toLong())
  }
}
