/*
 * Implements SimulatorUpdateStatusEntity by routing every property read and write through RTget
 * and RTset. It keys them by the attribute ids in the schema object passed in at construction.
 */
package fleet.mercury.common.entities

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.util.UID

class SimulatorUpdateStatusEntityGeneratedImpl(
  eid : Int,
  initialized: Boolean,
  val entitySchema : SimulatorUpdateStatusEntityGeneratedSchema
) : BaseEntity(eid, SimulatorUpdateStatusEntity::class, initialized), SimulatorUpdateStatusEntity {

  override var uid : UID
    get () {
      // The as-cast throws if the stored value is not a UID.
      return RTget(this, this.entitySchema.uidAttr) as UID
    }

    set (value) {
      RTset(this, this.entitySchema.uidAttr, value)
    }

  override var statusUid : UID
    get () {
      return RTget(this, this.entitySchema.statusUidAttr) as UID
    }

    set (value) {
      RTset(this, this.entitySchema.statusUidAttr, value)
    }
}
