/*
 * Holds the four attribute ids read by the workspace impl's accessors and, as the EntityFactory,
 * creates each impl object bound to itself.
 */
package fleet.mercury.common.entities

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

internal class XcodeWorkspaceEntityGeneratedSchema(
  val uidAttr: Long,
  val activeAttr: Long,
  val pathAttr: Long,
  val rootAttr: Long,
) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity = XcodeWorkspaceEntityGeneratedImpl(
    eid = eid,
    initialized = initialized,
    entitySchema = this
  )
}
