/*
 * Tests the short message notification entity made by createMercuryShortMessageNotificationEntity,
 * and the JSON serializer for MercuryNotificationType.
 */
package fleet.mercury.common

import fleet.common.fs.SharedProjectRootEntity
import fleet.common.notifications.createdAt
import fleet.kernel.change
import fleet.kernel.shared
import fleet.mercury.common.entities.MercuryNotificationType
import fleet.mercury.common.entities.MercuryNotificationTypeSerializerProvider
import fleet.mercury.common.entities.MercuryShortMessageNotificationEntity
import fleet.mercury.common.entities.createMercuryShortMessageNotificationEntity
import com.jetbrains.rhizomedb.byEntityType
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotNull
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class NotificationsTest {
  @Test
  fun `a short message notification holds its values and is a host notification`() = withModule {
    val root = change { shared { new(SharedProjectRootEntity::class) } }
    // The result of the call is not used, so the entity is found with byEntityType and single(),
    // which also checks that exactly one was made.
    createMercuryShortMessageNotificationEntity("Build", "Failed", MercuryNotificationType.ERROR, root)
    change {
      val note = byEntityType(MercuryShortMessageNotificationEntity::class).single()
      assertEquals(listOf("Build", "Failed", MercuryNotificationType.ERROR, root), listOf(note.caption, note.message, note.type, note.root))
      // createdAt comes from the host notifications package, so a non-null value shows the entity
      // is also a host notification.
      assertNotNull(note.createdAt)
    }
  }

  @Test
  fun `the type serializer writes names and rejects unknown ones`() {
    val serializer = MercuryNotificationTypeSerializerProvider()
    for (type in MercuryNotificationType.entries) {
      val text = Json.encodeToString(serializer, type)
      // Each constant encodes as a JSON string of its name, for example ERROR as "ERROR", and
      // decodes back to the same constant.
      assertEquals("\"${type.name}\"", text)
      assertEquals(type, Json.decodeFromString(serializer, text))
    }
    // A name that no constant has fails with SerializationException.
    assertFailsWith<SerializationException> { Json.decodeFromString(serializer, "\"DEBUG\"") }
  }
}
