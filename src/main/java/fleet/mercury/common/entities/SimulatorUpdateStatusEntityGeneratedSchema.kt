/*
 * Holds the attribute ids for uid and statusUid, and builds implementation objects that all share
 * this one schema.
 */
package fleet.mercury.common.entities

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class SimulatorUpdateStatusEntityGeneratedSchema(
  val uidAttr: Long,
  val statusUidAttr: Long
) : EntityFactory {

  override fun create(eid: Int, initialized: Boolean): Entity {
    return SimulatorUpdateStatusEntityGeneratedImpl(eid, initialized, this)
  }
}
