package fleet.mercury.common.entities

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

/**
 * Holds the attribute ids that each entity it creates reads and writes through.
 */
class MercuryShortMessageNotificationEntityGeneratedSchema(
  val uidAttr: Long,
  val captionAttr: Long,
  val messageAttr: Long,
  val rootAttr: Long,
  val typeAttr: Long,
) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity =
    MercuryShortMessageNotificationEntityGeneratedImpl(
      eid = eid,
      initialized = initialized,
      entitySchema = this,
    )
}
