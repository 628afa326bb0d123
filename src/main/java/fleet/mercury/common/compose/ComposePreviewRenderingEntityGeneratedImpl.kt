/*
 * Backs ComposePreviewRenderingEntity with database storage. Each property maps to one attribute
 * id taken from the schema object passed in. Reads go through get followed by a cast, and writes
 * go through set.
 */
package fleet.mercury.common.compose

import com.jetbrains.rhizomedb.impl.get
import com.jetbrains.rhizomedb.impl.set

class ComposePreviewRenderingEntityGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: ComposePreviewRenderingEntityGeneratedSchema) : com.jetbrains.rhizomedb.impl.BaseEntity(eid = eid, type = fleet.mercury.common.compose.ComposePreviewRenderingEntity::class, initialized = initialized), fleet.mercury.common.compose.ComposePreviewRenderingEntity {
  override var uid: fleet.util.UID
    get() = this.get(entitySchema.uidAttr) as fleet.util.UID
    set(value) {
      this.set(entitySchema.uidAttr, value)
    }
  /**
   * The cast is nullable, so a null stored value reads as null.
   */
  override var imageDimensions: fleet.mercury.common.compose.ImageDimensions?
    get() = this.get(entitySchema.imageDimensionsAttr) as fleet.mercury.common.compose.ImageDimensions?
    set(value) {
      this.set(entitySchema.imageDimensionsAttr, value)
    }
  override var targetInfo: fleet.mercury.common.compose.ComposePreviewTargetInfo?
    get() = this.get(entitySchema.targetInfoAttr) as fleet.mercury.common.compose.ComposePreviewTargetInfo?
    set(value) {
      this.set(entitySchema.targetInfoAttr, value)
    }
  /**
   * The stored value is accepted as any Number and then widened to Long, so an Int stored value
   * reads as the same Long. A null stored value fails the cast.
   */
  override var updateCount: kotlin.Long
    get() = (this.get(entitySchema.updateCountAttr) as Number).toLong()
    set(value) {
      this.set(entitySchema.updateCountAttr, value)
    }
}
