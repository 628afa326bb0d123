/*
 * Declares a shared notification entity with a caption, message and type, tied to one project
 * root, plus a suspend helper that creates one. The helper opens a change, enters shared, and
 * fills every field inside the new() initializer.
 */
package fleet.mercury.common.entities

import com.jetbrains.rhizomedb.CascadeDeleteBy
import fleet.common.fs.SharedProjectRootEntity
import fleet.common.notifications.SharedNotificationEntity
import fleet.common.notifications.initSharedNotification
import fleet.kernel.change
import fleet.kernel.shared

/**
 * A notification with a caption and a one-line message about one project root.
 */
interface MercuryShortMessageNotificationEntity : SharedNotificationEntity {
  var caption: String

  var message: String

  var type: MercuryNotificationType

  @CascadeDeleteBy
  var root: SharedProjectRootEntity
}

suspend fun createMercuryShortMessageNotificationEntity(caption: String, message: String, type: MercuryNotificationType, root: SharedProjectRootEntity) {
  change {
    shared {
      new(MercuryShortMessageNotificationEntity::class) {
        // Base notification setup runs before the entity's own fields are assigned.
        initSharedNotification()
        this.caption = caption
        this.message = message
        this.type = type
        this.root = root
      }
    }
  }
}
