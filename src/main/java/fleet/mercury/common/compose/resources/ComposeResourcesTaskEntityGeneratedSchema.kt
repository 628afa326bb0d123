/*
 * Keeps the uid and event attribute ids and creates entity instances that hold a reference back to
 * this schema.
 */
package fleet.mercury.common.compose.resources

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class ComposeResourcesTaskEntityGeneratedSchema(
  public val uidAttr: Long,
  public val eventAttr: Long,
) : EntityFactory {
  public override fun create(eid: Int, initialized: Boolean): Entity =
      ComposeResourcesTaskEntityGeneratedImpl(eid, initialized, this)
}
