package fleet.mercury.common.entities

/**
 * Severity of a short message notification.
 */
enum class MercuryNotificationType {
  INFO,
  WARNING,
  ERROR,
}
