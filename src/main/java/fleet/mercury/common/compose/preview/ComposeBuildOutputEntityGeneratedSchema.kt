/*
 * Acts as the entity factory: create wraps an entity id in an object that reads and writes
 * attributes through these ids.
 */
package fleet.mercury.common.compose.preview

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

internal class ComposeBuildOutputEntityGeneratedSchema(val uidAttr: Long, val isReadyForListeningAttr: Long) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity = ComposeBuildOutputEntityGeneratedImpl(eid, initialized, this)
}
