/*
 * Holds the four attribute ids for ComposePreviewRenderingEntity and, as its EntityFactory, builds
 * entity implementations that read those ids from this schema.
 */
package fleet.mercury.common.compose

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class ComposePreviewRenderingEntityGeneratedSchema(
    val uidAttr: Long,

    val imageDimensionsAttr: Long,

    val targetInfoAttr: Long,

    val updateCountAttr: Long
) : EntityFactory {
    override fun create(eid: Int, initialized: Boolean): Entity {
        return ComposePreviewRenderingEntityGeneratedImpl(eid, initialized, this)
    }
}
