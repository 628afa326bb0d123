/*
 * Backs ComposeBuildOutputEntity with database storage, so values live in the database and not in
 * fields. Each property getter or setter goes through RTget or RTset with an attribute id held by
 * the schema object that created this instance.
 */
package fleet.mercury.common.compose.preview

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.util.UID

internal class ComposeBuildOutputEntityGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: ComposeBuildOutputEntityGeneratedSchema) : BaseEntity(eid, ComposeBuildOutputEntity::class, initialized), ComposeBuildOutputEntity {
  override var uid: UID
    get() {
      return RTget(this, entitySchema.uidAttr) as UID
    }
    set(value) {
      RTset(this, entitySchema.uidAttr, value)
    }
  override var isReadyForListening: Boolean
    get() {
      return RTget(this, entitySchema.isReadyForListeningAttr) as Boolean
    }
    set(value) {
      RTset(this, entitySchema.isReadyForListeningAttr, value)
    }
}
