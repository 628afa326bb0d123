package fleet.mercury.common.entities

import kotlinx.serialization.Serializable

/**
 * Severity of a short message notification.
 */
@Serializable
enum class MercuryNotificationType {
  INFO,
  WARNING,
  ERROR,
}
