/*
 * Registers the preview backend service entity type. It names the supertypes, points the type's
 * properties at the attribute ids those supertypes already hold, and returns a schema that carries
 * the four ids. Lookups use the declaring type's qualified name plus the property name. The
 * supertypes' attributes must therefore already exist in the store, or the final lookups throw.
 */
package fleet.mercury.common.compose

import com.jetbrains.rhizomedb.impl.addPropertyToAttribute
import com.jetbrains.rhizomedb.impl.findAttribute
import com.jetbrains.rhizomedb.impl.superclass

object PreviewBackendServiceGeneratedRegistrar : com.jetbrains.rhizomedb.impl.SchemaRegistrar {
  override fun com.jetbrains.rhizomedb.impl.SchemaBuilder.registerSchema(): com.jetbrains.rhizomedb.impl.EntityFactory {
    // Each superclass call replaces the builder's entity type, so the last call,
    // PreviewBackendService, is the type left registered. Keep that call last.
    superclass(com.jetbrains.rhizomedb.LegacyEntity::class)
    superclass(fleet.kernel.DurableEntity::class)
    superclass(fleet.kernel.SharedEntity::class)
    superclass(fleet.kernel.ResolvableApiEntity::class)
    superclass(fleet.common.topology.ServiceEntity::class)
    superclass(fleet.mercury.common.compose.PreviewBackendService::class)
    // Bind the attributes declared by the supertypes to this entity's properties.
    run {
      // For example, the attribute found under ServiceEntity's api gets PreviewBackendService::api
      // bound to the same id, so both properties read one stored value. A missing attribute is
      // skipped here.
      val api__inherited = findAttribute(fleet.common.topology.ServiceEntity<*>::api)
      if (api__inherited != null) {
        addPropertyToAttribute(api__inherited, fleet.mercury.common.compose.PreviewBackendService::api)
      }
      val provider__inherited = findAttribute(fleet.common.topology.ServiceEntity<*>::provider)
      if (provider__inherited != null) {
        addPropertyToAttribute(provider__inherited, fleet.mercury.common.compose.PreviewBackendService::provider)
      }
      val sourceOfTruth__inherited = findAttribute(fleet.common.topology.ServiceEntity<*>::sourceOfTruth)
      if (sourceOfTruth__inherited != null) {
        addPropertyToAttribute(sourceOfTruth__inherited, fleet.mercury.common.compose.PreviewBackendService::sourceOfTruth)
      }
      val uid__own = findAttribute(fleet.kernel.DurableEntity::uid)
      if (uid__own != null) {
        addPropertyToAttribute(uid__own, fleet.mercury.common.compose.PreviewBackendService::uid)
      }
    }
    // Unlike the lookups above, these do not skip a missing attribute. The !! throws
    // NullPointerException if any of the four was never declared.
    return fleet.mercury.common.compose.PreviewBackendServiceGeneratedSchema(
      uidAttr = findAttribute(fleet.kernel.DurableEntity::uid)!!.toLong(), 
      apiAttr = findAttribute(fleet.common.topology.ServiceEntity<*>::api)!!.toLong(), 
      providerAttr = findAttribute(fleet.common.topology.ServiceEntity<*>::provider)!!.toLong(), 
      sourceOfTruthAttr = findAttribute(fleet.common.topology.ServiceEntity<*>::sourceOfTruth)!!.toLong()
    )
  }
}
