/*
 * Keeps the attribute ids found at registration and, as the entity factory, creates one
 * ComposeResourcesServiceGeneratedImpl per entity id, passing itself in for attribute lookup.
 */
package fleet.mercury.common.compose.resources

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class ComposeResourcesServiceGeneratedSchema(val uidAttr: Long, val apiAttr: Long, val providerAttr: Long, val sourceOfTruthAttr: Long) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity {
    return ComposeResourcesServiceGeneratedImpl(eid = eid, initialized = initialized, entitySchema = this)
  }
}
