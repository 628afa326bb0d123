/*
 * Implements XcodeLaunchRequestEntity by reading and writing uid and root through RTget and RTset,
 * using the attribute ids in the given schema. Being internal, it is only built within this
 * module, for example by the schema factory.
 */
package fleet.mercury.common.entities

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.fs.SharedProjectRootEntity
import fleet.util.UID

internal class XcodeLaunchRequestEntityGeneratedImpl(
  eid : Int,
  initialized: Boolean,
  val entitySchema : XcodeLaunchRequestEntityGeneratedSchema
) : BaseEntity(eid, XcodeLaunchRequestEntity::class, initialized), XcodeLaunchRequestEntity {

  override var uid : UID
    get () {
      return RTget(this, this.entitySchema.uidAttr) as UID
    }

    set (value) {
      RTset(this, this.entitySchema.uidAttr, value)
    }

  override var root : SharedProjectRootEntity
    get () {
      // The value is cast to SharedProjectRootEntity, so a missing or differently typed value
      // throws here.
      return RTget(this, this.entitySchema.rootAttr) as SharedProjectRootEntity
    }

    set (value) {
      RTset(this, this.entitySchema.rootAttr, value)
    }
}
