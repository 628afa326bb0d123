/*
 * Database-backed LogcatOutput whose only property, uid, is read and written through the attribute
 * id kept in entitySchema; a read casts the stored value to UID.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.util.UID

class LogcatOutputGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: LogcatOutputGeneratedSchema) : BaseEntity(eid, LogcatOutput::class, initialized), LogcatOutput {
  override var uid: UID
    get() = RTget(this, entitySchema.uidAttr) as UID
    set(value) {
      RTset(this, entitySchema.uidAttr, value)
    }
}
