/*
 * Builds the ComposeBuildOutputEntity schema in a fixed order: it names the supertypes, links
 * properties to attributes that already exist, declares the readiness attribute, and then resolves
 * both attribute ids into the schema object that every entity instance uses.
 */
package fleet.mercury.common.compose.preview

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.common.run.api.output.EntityWithOutput
import fleet.kernel.DurableEntity
import fleet.kernel.SharedEntity

public object ComposeBuildOutputEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, SharedEntity::class)
    RTsuperclass(this, EntityWithOutput::class)
    RTsuperclass(this, ComposeBuildOutputEntity::class)

    // If no attribute is found, the ?.let skips the link, and the declaration below still
    // registers the attribute.
    RTfindAttribute(this, ComposeBuildOutputEntity::isReadyForListening)?.let {
      RTaddPropertyToAttribute(this, it, ComposeBuildOutputEntity::isReadyForListening)
    }

    RTfindAttribute(this, DurableEntity::uid)?.let {
      RTaddPropertyToAttribute(this, it, ComposeBuildOutputEntity::uid)
    }

    RTdeclareAttribute(this, ComposeBuildOutputEntity::isReadyForListening, "fleet.mercury.common.compose.preview.ComposeBuildOutputEntity/isReadyForListening", RTSchemaConstructor(false, false, false, false, false, false, true, false))

    // Both lookups use !!, so registration throws if either attribute is still unknown at this
    // point.
    return ComposeBuildOutputEntityGeneratedSchema(
      uidAttr = (RTfindAttribute(this, DurableEntity::uid)!!.toLong()),
      isReadyForListeningAttr = (RTfindAttribute(this, ComposeBuildOutputEntity::isReadyForListening)!!.toLong()),
    )
  }
}
