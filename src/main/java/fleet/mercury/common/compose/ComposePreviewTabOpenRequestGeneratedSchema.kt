/*
 * Keeps the uid attribute id and acts as the factory that creates
 * ComposePreviewTabOpenRequestGeneratedImpl entities, which read uid through it.
 */
package fleet.mercury.common.compose

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class ComposePreviewTabOpenRequestGeneratedSchema(
    val uidAttr: Long
) : EntityFactory {
    override fun create(eid: Int, initialized: Boolean): Entity {
        return ComposePreviewTabOpenRequestGeneratedImpl(eid, initialized, this)
    }
}
