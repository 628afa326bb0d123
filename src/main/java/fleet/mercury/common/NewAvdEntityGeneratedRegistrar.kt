/*
 * Builds the database schema for NewAvdEntity. It registers two superclasses and links each of six
 * entity properties to any matching attribute already present. It then declares those six
 * attributes under string idents. Finally it looks each one up again and passes their numeric ids
 * to NewAvdEntityGeneratedSchema, which serves as the entity factory. The declarations must come
 * before the final lookups, since those lookups assert non-null and would throw if an attribute
 * were absent.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

public object NewAvdEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Both superclasses are registered before any attribute work: LegacyEntity first, then
    // NewAvdEntity itself.
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, NewAvdEntity::class)
    // RTfindAttribute returns a nullable value, so when no attribute matches the property the let
    // block and its property link are skipped. The same pattern repeats for each of the six
    // properties.
    RTfindAttribute(this, NewAvdEntity::sharedProjectRootEntity)?.let {
            RTaddPropertyToAttribute(this, it, NewAvdEntity::sharedProjectRootEntity)
        }
    RTfindAttribute(this, NewAvdEntity::definition)?.let {
            RTaddPropertyToAttribute(this, it, NewAvdEntity::definition)
        }
    RTfindAttribute(this, NewAvdEntity::systemImage)?.let {
            RTaddPropertyToAttribute(this, it, NewAvdEntity::systemImage)
        }
    RTfindAttribute(this, NewAvdEntity::properties)?.let {
            RTaddPropertyToAttribute(this, it, NewAvdEntity::properties)
        }
    RTfindAttribute(this, NewAvdEntity::definitionCategory)?.let {
            RTaddPropertyToAttribute(this, it, NewAvdEntity::definitionCategory)
        }
    RTfindAttribute(this, NewAvdEntity::systemImageCategory)?.let {
            RTaddPropertyToAttribute(this, it, NewAvdEntity::systemImageCategory)
        }
    // Each ident is the fully qualified class name, a slash, then the property name, for example
    // fleet.mercury.common.NewAvdEntity/definition.
    RTdeclareAttribute(
        schemaBuilder = this,
        attribute = NewAvdEntity::definition,
        ident = "fleet.mercury.common.NewAvdEntity/definition",
        config = RTSchemaConstructor()
    )
    // definitionCategory, systemImageCategory and sharedProjectRootEntity are declared with
    // aggregate set to true, while definition, properties and systemImage use a default
    // RTSchemaConstructor.
    RTdeclareAttribute(
        schemaBuilder = this,
        attribute = NewAvdEntity::definitionCategory,
        ident = "fleet.mercury.common.NewAvdEntity/definitionCategory",
        config = RTSchemaConstructor(
      aggregate = true
    )
    )
    RTdeclareAttribute(
        schemaBuilder = this,
        attribute = NewAvdEntity::properties,
        ident = "fleet.mercury.common.NewAvdEntity/properties",
        config = RTSchemaConstructor()
    )
    // This is the only attribute that also sets indexed to true.
    RTdeclareAttribute(
        schemaBuilder = this,
        attribute = NewAvdEntity::sharedProjectRootEntity,
        ident = "fleet.mercury.common.NewAvdEntity/sharedProjectRootEntity",
        config = RTSchemaConstructor(
      aggregate = true,
      indexed = true
    )
    )
    RTdeclareAttribute(
        schemaBuilder = this,
        attribute = NewAvdEntity::systemImage,
        ident = "fleet.mercury.common.NewAvdEntity/systemImage",
        config = RTSchemaConstructor()
    )
    RTdeclareAttribute(
        schemaBuilder = this,
        attribute = NewAvdEntity::systemImageCategory,
        ident = "fleet.mercury.common.NewAvdEntity/systemImageCategory",
        config = RTSchemaConstructor(
      aggregate = true
    )
    )
    // Every lookup here uses !!, so a missing attribute throws NullPointerException instead of
    // producing a schema. Each found attribute is converted to a Long id, and the six ids are
    // passed by name to the constructor.
    return NewAvdEntityGeneratedSchema(
        definitionAttr = RTfindAttribute(this, NewAvdEntity::definition)!!.toLong(),
        definitionCategoryAttr =
        RTfindAttribute(this, NewAvdEntity::definitionCategory)!!.toLong(),
        propertiesAttr = RTfindAttribute(this, NewAvdEntity::properties)!!.toLong(),
        sharedProjectRootEntityAttr =
        RTfindAttribute(this, NewAvdEntity::sharedProjectRootEntity)!!.toLong(),
        systemImageAttr = RTfindAttribute(this, NewAvdEntity::systemImage)!!.toLong(),
        systemImageCategoryAttr =
        RTfindAttribute(this, NewAvdEntity::systemImageCategory)!!.toLong()
    )
  }
}
