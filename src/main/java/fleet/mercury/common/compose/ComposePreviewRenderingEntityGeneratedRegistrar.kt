/*
 * Registers the ComposePreviewRenderingEntity schema with a SchemaBuilder and returns a factory
 * holding its attribute ids. It first names four supertypes. It then binds this entity's
 * properties to any attributes the builder already finds, and declares the three entity-specific
 * attributes by name. Finally it looks up all four attributes again and passes their ids,
 * converted to Long, to ComposePreviewRenderingEntityGeneratedSchema.
 */
package fleet.mercury.common.compose

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.kernel.DurableEntity
import fleet.kernel.SharedEntity

object ComposePreviewRenderingEntityGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        RTsuperclass(LegacyEntity::class)
        RTsuperclass(DurableEntity::class)
        RTsuperclass(SharedEntity::class)
        RTsuperclass(ComposePreviewRenderingEntity::class)

        // Attach this entity's properties to attributes that are already known
        val targetInfoAttr = RTfindAttribute(ComposePreviewRenderingEntity::targetInfo)
        // When the lookup returns null, no binding is added here, and the attribute is only
        // declared further down.
        if (targetInfoAttr != null) {
            RTaddPropertyToAttribute(targetInfoAttr, ComposePreviewRenderingEntity::targetInfo)
        }
        val updateCountAttr = RTfindAttribute(ComposePreviewRenderingEntity::updateCount)
        if (updateCountAttr != null) {
            RTaddPropertyToAttribute(updateCountAttr, ComposePreviewRenderingEntity::updateCount)
        }
        val imageDimensionsAttr = RTfindAttribute(ComposePreviewRenderingEntity::imageDimensions)
        if (imageDimensionsAttr != null) {
            RTaddPropertyToAttribute(imageDimensionsAttr, ComposePreviewRenderingEntity::imageDimensions)
        }
        // uid belongs to DurableEntity, so it is looked up through DurableEntity::uid but bound to
        // this entity's own uid property.
        val uidAttr = RTfindAttribute(DurableEntity::uid)
        if (uidAttr != null) {
            RTaddPropertyToAttribute(uidAttr, ComposePreviewRenderingEntity::uid)
        }

        // The name string is the entity's fully qualified type name, a slash, then the property
        // name.
        RTdeclareAttribute(
            ComposePreviewRenderingEntity::imageDimensions,
            "fleet.mercury.common.compose.ComposePreviewRenderingEntity/imageDimensions",
            RTSchemaConstructor(false, false, false, false, false, false, false, false)
        )
        RTdeclareAttribute(
            ComposePreviewRenderingEntity::targetInfo,
            "fleet.mercury.common.compose.ComposePreviewRenderingEntity/targetInfo",
            RTSchemaConstructor(false, false, false, false, false, false, false, false)
        )
        // The constructor flags are the same as in the other two declarations except the seventh,
        // which is true here.
        RTdeclareAttribute(
            ComposePreviewRenderingEntity::updateCount,
            "fleet.mercury.common.compose.ComposePreviewRenderingEntity/updateCount",
            RTSchemaConstructor(false, false, false, false, false, false, true, false)
        )

        // All four lookups use !!, so a missing attribute ends registration with a
        // NullPointerException; uid is not declared in this method and must already be known to
        // the builder.
        return ComposePreviewRenderingEntityGeneratedSchema(
            uidAttr = RTfindAttribute(DurableEntity::uid)!!.toLong(),
            imageDimensionsAttr = RTfindAttribute(ComposePreviewRenderingEntity::imageDimensions)!!.toLong(),
            targetInfoAttr = RTfindAttribute(ComposePreviewRenderingEntity::targetInfo)!!.toLong(),
            updateCountAttr = RTfindAttribute(ComposePreviewRenderingEntity::updateCount)!!.toLong()
        )
    }
}
