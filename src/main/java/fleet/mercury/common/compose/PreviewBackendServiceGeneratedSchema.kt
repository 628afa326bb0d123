/*
 * Factory for preview backend service views, built by the registrar with the four attribute ids it
 * found; create passes itself to each view.
 */
package fleet.mercury.common.compose

class PreviewBackendServiceGeneratedSchema(val uidAttr: Long, val apiAttr: Long, val providerAttr: Long, val sourceOfTruthAttr: Long) : com.jetbrains.rhizomedb.impl.EntityFactory {
  override fun create(eid: Int, initialized: Boolean): com.jetbrains.rhizomedb.Entity = fleet.mercury.common.compose.PreviewBackendServiceGeneratedImpl(eid = eid, initialized = initialized, entitySchema = this)
}
