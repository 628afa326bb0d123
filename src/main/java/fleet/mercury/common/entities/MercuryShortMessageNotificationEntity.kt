package fleet.mercury.common.entities

import fleet.common.fs.SharedProjectRootEntity
import fleet.common.notifications.initSharedNotification
import fleet.kernel.change
import fleet.kernel.shared

/**
 * Everything runs inside one change and shared. initSharedNotification is called before caption,
 * message, type and root are assigned on the new entity.
 */
suspend fun createMercuryShortMessageNotificationEntity(caption: String, message: String, type: MercuryNotificationType, root: SharedProjectRootEntity) {
  change {
    shared {
      new(MercuryShortMessageNotificationEntity::class) {
        initSharedNotification()
        this.caption = caption
        this.message = message
        this.type = type
        this.root = root
      }
    }
  }
}
