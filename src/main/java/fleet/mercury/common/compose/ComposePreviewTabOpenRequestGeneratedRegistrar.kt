/*
 * Registers the ComposePreviewTabOpenRequest schema. It names four supertypes and binds the
 * inherited DurableEntity uid attribute to this type's uid property when that attribute is found.
 * It then returns a schema holding the uid attribute id. This type declares no attributes of its
 * own.
 */
package fleet.mercury.common.compose

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.kernel.DurableEntity
import fleet.kernel.SharedEntity

object ComposePreviewTabOpenRequestGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        RTsuperclass(LegacyEntity::class)
        RTsuperclass(DurableEntity::class)
        RTsuperclass(SharedEntity::class)
        RTsuperclass(ComposePreviewTabOpenRequest::class)

        // Attach the inherited uid attribute to this entity's property
        val uidAttr = RTfindAttribute(DurableEntity::uid)
        if (uidAttr != null) {
            RTaddPropertyToAttribute(uidAttr, ComposePreviewTabOpenRequest::uid)
        }

        // This lookup uses !!, so registration throws NullPointerException if uid is still unknown
        // at this point.
        return ComposePreviewTabOpenRequestGeneratedSchema(
            uidAttr = RTfindAttribute(DurableEntity::uid)!!.toLong()
        )
    }
}
