package fleet.mercury.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

/**
 * The ids are positional and all of type Long, so the caller must pass them in exactly this order.
 * A swapped pair would still compile but would route one property's reads and writes to another
 * attribute.
 */
class LogcatSessionGeneratedSchema(val uidAttr: Long,
                                   val allAppIdsAttr: Long,
                                   val appRunNodeDeviceIdAttr: Long,
                                   val appRunNodeEntityAttr: Long,
                                   val appSelectionAttr: Long,
                                   val appUIDsAttr: Long,
                                   val clearedMessagesAttr: Long,
                                   val counterAttr: Long,
                                   val deviceInfoAttr: Long,
                                   val deviceRunIdAttr: Long,
                                   val deviceSerialAttr: Long,
                                   val devicesAttr: Long,
                                   val filterAttr: Long,
                                   val logcatOutputEntityAttr: Long,
                                   val sharedProjectRootEntityAttr: Long) : EntityFactory {
  /**
   * Each created entity keeps a reference to this same schema, so every instance resolves its
   * properties through these shared attribute ids.
   */
  override fun create(eid: Int, initialized: Boolean): Entity = LogcatSessionGeneratedImpl(eid, initialized, this)
}
