/*
 * Stores the uid, api, provider and sourceOfTruth attribute ids found at registration. As the
 * entity factory, it creates a FleetSwiftServiceGeneratedImpl for each entity id and hands it this
 * schema.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class FleetSwiftServiceGeneratedSchema(uidAttr: Long, apiAttr: Long, providerAttr: Long, sourceOfTruthAttr: Long) : EntityFactory {
  val uidAttr: Long
  val apiAttr: Long
  val providerAttr: Long
  val sourceOfTruthAttr: Long
  init {
    this.uidAttr = uidAttr
    this.apiAttr = apiAttr
    this.providerAttr = providerAttr
    this.sourceOfTruthAttr = sourceOfTruthAttr
  }

  override fun create(eid: Int, initialized: Boolean): Entity = FleetSwiftServiceGeneratedImpl(eid, initialized, this)
}
