/*
 * Supplies the serializer for MercuryNotificationType, built from the enum's values under a fixed
 * serial name; the suppression lets it call createSimpleEnumSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fleet.mercury.common.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

internal object MercuryNotificationTypeSerializerProvider : () -> KSerializer<MercuryNotificationType> {
  override fun invoke(): KSerializer<MercuryNotificationType> {
    return createSimpleEnumSerializer("fleet.mercury.common.entities.MercuryNotificationType", MercuryNotificationType.values())
  }
}
