// Stand-in for the host's notifications: a shared entity type that the host shows as a
// notification once initSharedNotification() has stamped it with its creation time.
package fleet.common.notifications

import com.jetbrains.rhizomedb.impl.Db
import fleet.kernel.SharedEntity

interface SharedNotificationEntity : SharedEntity

private const val CREATED_AT = "fleet.common.notifications.SharedNotificationEntity/createdAt"

fun SharedNotificationEntity.initSharedNotification() {
  Db.current.set(eid, Db.current.attribute(CREATED_AT), System.currentTimeMillis())
}

/** When the notification was initialised, or null when it never was. */
val SharedNotificationEntity.createdAt: Long? get() = Db.current.get(eid, Db.current.attribute(CREATED_AT)) as Long?
