/*
 * Registers the workspace entity type with the schema builder and returns the factory that creates
 * its entity objects. It names the supertypes, links each property to any attribute already found
 * for it, declares the three workspace attributes under fixed string names, then looks all four
 * attribute ids up and passes them to XcodeWorkspaceEntityGeneratedSchema.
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

object XcodeWorkspaceEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(
  ): EntityFactory {
    RTsuperclass(LegacyEntity::class)
    RTsuperclass(DurableEntity::class)
    RTsuperclass(SharedEntity::class)
    RTsuperclass(XcodeWorkspaceEntity::class)
    // The ?.let skips the link when no attribute for this property is found yet.
    RTfindAttribute(XcodeWorkspaceEntity::root)?.let {
      RTaddPropertyToAttribute(it, XcodeWorkspaceEntity::root)
    }
    RTfindAttribute(XcodeWorkspaceEntity::active)?.let {
      RTaddPropertyToAttribute(it, XcodeWorkspaceEntity::active)
    }
    RTfindAttribute(XcodeWorkspaceEntity::path)?.let {
      RTaddPropertyToAttribute(it, XcodeWorkspaceEntity::path)
    }
    // uid is looked up through DurableEntity and linked here, but never declared in this
    // registrar.
    RTfindAttribute(DurableEntity::uid)?.let {
      RTaddPropertyToAttribute(it, XcodeWorkspaceEntity::uid)
    }
    RTdeclareAttribute(
      XcodeWorkspaceEntity::active,
      "fleet.mercury.common.entities.XcodeWorkspaceEntity/active",
      RTSchemaConstructor(false, false, false, false, false, false, true, false)
    )
    RTdeclareAttribute(
      XcodeWorkspaceEntity::path,
      "fleet.mercury.common.entities.XcodeWorkspaceEntity/path",
      RTSchemaConstructor(false, false, false, false, false, false, true, false)
    )
    RTdeclareAttribute(
      XcodeWorkspaceEntity::root,
      "fleet.mercury.common.entities.XcodeWorkspaceEntity/root",
      RTSchemaConstructor(false, true, false, false, false, true, true, false)
    )
    // Each !! throws if its lookup finds no attribute, and each id is converted with toLong for
    // the schema's fields.
    return XcodeWorkspaceEntityGeneratedSchema(
      uidAttr = RTfindAttribute(DurableEntity::uid)!!.toLong(),
      activeAttr = RTfindAttribute(XcodeWorkspaceEntity::active)!!.toLong(),
      pathAttr = RTfindAttribute(XcodeWorkspaceEntity::path)!!.toLong(),
      rootAttr = RTfindAttribute(XcodeWorkspaceEntity::root)!!.toLong())
  }
}
