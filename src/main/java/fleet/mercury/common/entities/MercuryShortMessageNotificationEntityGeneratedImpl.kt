/*
 * Entity view of a short message notification. Each of its five properties reads or writes one
 * attribute of this entity in the current store, using the ids in entitySchema. The view holds no
 * values itself, so two views with the same eid see the same data and compare equal.
 */
package fleet.mercury.common.entities

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.fs.SharedProjectRootEntity
import fleet.util.UID

class MercuryShortMessageNotificationEntityGeneratedImpl(
  eid : Int,
  initialized: Boolean,
  val entitySchema : MercuryShortMessageNotificationEntityGeneratedSchema
) : BaseEntity(eid, MercuryShortMessageNotificationEntity::class, initialized), MercuryShortMessageNotificationEntity {

  /**
   * Every property here is non-null, so reading one whose attribute was never set fails at the
   * cast.
   */
  override var uid : UID
    get () {
      return RTget(this, this.entitySchema.uidAttr) as UID
    }

    /**
     * Writing throws if the entity has been deleted from the store.
     */
    set (value) {
      RTset(this, this.entitySchema.uidAttr, value)
    }

  override var caption : String
    get () {
      return RTget(this, this.entitySchema.captionAttr) as String
    }

    set (value) {
      RTset(this, this.entitySchema.captionAttr, value)
    }

  override var message : String
    get () {
      return RTget(this, this.entitySchema.messageAttr) as String
    }

    set (value) {
      RTset(this, this.entitySchema.messageAttr, value)
    }

  override var root : SharedProjectRootEntity
    get () {
      return RTget(this, this.entitySchema.rootAttr) as SharedProjectRootEntity
    }

    set (value) {
      RTset(this, this.entitySchema.rootAttr, value)
    }

  override var type : MercuryNotificationType
    get () {
      return RTget(this, this.entitySchema.typeAttr) as MercuryNotificationType
    }

    set (value) {
      RTset(this, this.entitySchema.typeAttr, value)
    }
}
