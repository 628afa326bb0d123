/*
 * Backs each workspace property with a database attribute. Each getter passes the schema's
 * attribute id to RTget and casts the result, and each setter passes the id to RTset, so no
 * property values are kept in fields of this class.
 */
package fleet.mercury.common.entities

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.FileAddress
import fleet.common.fs.SharedProjectRootEntity
import fleet.util.UID

internal class XcodeWorkspaceEntityGeneratedImpl(
  eid: Int, initialized: Boolean,
  val entitySchema: XcodeWorkspaceEntityGeneratedSchema,
) : BaseEntity(
  eid,
  XcodeWorkspaceEntity::class,
  initialized, ), XcodeWorkspaceEntity {
  /**
   * The uid attribute id is the one the registrar looks up for DurableEntity::uid.
   */
  override var uid: UID
    get() = this.RTget(entitySchema.uidAttr) as UID
    set(value) {
      this.RTset(entitySchema.uidAttr, value)
    }
  override var active: Boolean
    get() = this.RTget(entitySchema.activeAttr) as Boolean
    set(value) {
      this.RTset(entitySchema.activeAttr, value)
    }
  override var path: FileAddress
    get() = this.RTget(entitySchema.pathAttr) as FileAddress
    set(value) {
      this.RTset(entitySchema.pathAttr, value)
    }
  override var root: SharedProjectRootEntity
    get() = this.RTget(entitySchema.rootAttr) as SharedProjectRootEntity
    set(value) {
      this.RTset(entitySchema.rootAttr, value)
    }
}
