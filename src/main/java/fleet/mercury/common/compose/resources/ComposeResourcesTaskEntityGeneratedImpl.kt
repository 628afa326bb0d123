/*
 * Backs ComposeResourcesTaskEntity with database storage. Both uid and event are read and written
 * through RTget and RTset under attribute ids held by the schema passed to the constructor.
 */
package fleet.mercury.common.compose.resources

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.util.UID

class ComposeResourcesTaskEntityGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: ComposeResourcesTaskEntityGeneratedSchema) : BaseEntity(eid = eid, type = ComposeResourcesTaskEntity::class, initialized = initialized), ComposeResourcesTaskEntity {
  override var uid: UID
    get() = RTget(this, entitySchema.uidAttr) as UID
    set(value) {
      RTset(this, entitySchema.uidAttr, value)
    }
  /**
   * If no event is stored or the stored value has another type, the getter's cast throws.
   */
  override var event: ComposeResourcesChangedEvent
    get() = RTget(this, entitySchema.eventAttr) as ComposeResourcesChangedEvent
    set(value) {
      RTset(this, entitySchema.eventAttr, value)
    }
}
