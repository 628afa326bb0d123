/*
 * Serializable image size as integer width and height plus a Double scale.
 */
package fleet.mercury.common.compose

import kotlinx.serialization.Serializable

@Serializable
data class ImageDimensions(
  val width: Int,
  val height: Int,
  val scale: Double,
)
