/*
 * Builds the schema for ComposeResourcesService entities. It declares the supertypes and links the
 * service's properties to attributes those supertypes declare. It then returns a
 * ComposeResourcesServiceGeneratedSchema holding the four attribute ids as Longs, which later
 * serves as the factory for entity instances.
 */
package fleet.mercury.common.compose.resources

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.common.topology.ServiceEntity
import fleet.kernel.DurableEntity
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.SharedEntity

object ComposeResourcesServiceGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Supertypes are declared first so that the attribute lookups below can find the attributes
    // they declare.
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, DurableEntity::class)
    RTsuperclass(this, SharedEntity::class)
    RTsuperclass(this, ResolvableApiEntity::class)
    RTsuperclass(this, ServiceEntity::class)
    RTsuperclass(this, ComposeResourcesService::class)
    // Attach this entity's properties to the attributes declared by its supertypes
    val attr_0 = RTfindAttribute(this, ServiceEntity<*>::api)
    // When an attribute is absent, the link is skipped here, but the !! on the same lookup in the
    // final return then throws.
    if (attr_0 != null) {
      RTaddPropertyToAttribute(this, attr_0, ComposeResourcesService::api)
    }
    val attr_1 = RTfindAttribute(this, ServiceEntity<*>::provider)
    if (attr_1 != null) {
      RTaddPropertyToAttribute(this, attr_1, ComposeResourcesService::provider)
    }
    val attr_2 = RTfindAttribute(this, ServiceEntity<*>::sourceOfTruth)
    if (attr_2 != null) {
      RTaddPropertyToAttribute(this, attr_2, ComposeResourcesService::sourceOfTruth)
    }
    val attr_3 = RTfindAttribute(this, DurableEntity::uid)
    if (attr_3 != null) {
      RTaddPropertyToAttribute(this, attr_3, ComposeResourcesService::uid)
    }
    // Each id is looked up again and widened to Long; the argument names tie each id to the
    // accessor that uses it.
    return ComposeResourcesServiceGeneratedSchema(uidAttr = RTfindAttribute(this, DurableEntity::uid)!!.toLong(), apiAttr = RTfindAttribute(this, ServiceEntity<*>::api)!!.toLong(), providerAttr = RTfindAttribute(this, ServiceEntity<*>::provider)!!.toLong(), sourceOfTruthAttr = RTfindAttribute(this, ServiceEntity<*>::sourceOfTruth)!!.toLong())
  }
}
