/*
 * Carries the four attribute ids found at registration and, as the entity factory, builds each
 * entity with this same schema passed in.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class MercuryRunServiceGeneratedSchema(
  val uidAttr: Long,
  val apiAttr: Long,
  val providerAttr: Long,
  val sourceOfTruthAttr: Long,
): EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity =
    MercuryRunServiceGeneratedImpl(eid, initialized, this)
}
