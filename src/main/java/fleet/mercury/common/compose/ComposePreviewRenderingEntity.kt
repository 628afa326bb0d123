package fleet.mercury.common.compose

import fleet.kernel.SharedEntity

/**
 * Shared render state for a preview. The image dimensions and the target info may be null.
 */
interface ComposePreviewRenderingEntity : SharedEntity {
  var imageDimensions: ImageDimensions?
  var targetInfo: ComposePreviewTargetInfo?
  var updateCount: Long
}
