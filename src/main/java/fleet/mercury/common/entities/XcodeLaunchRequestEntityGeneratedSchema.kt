/*
 * Holds the uid and root attribute ids and, as an EntityFactory, builds each launch-request entity
 * object bound to this schema.
 */
package fleet.mercury.common.entities

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

internal class XcodeLaunchRequestEntityGeneratedSchema(val uidAttr:Long, val rootAttr:Long, ) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity =
    XcodeLaunchRequestEntityGeneratedImpl(
      eid = eid,
      initialized = initialized,
      entitySchema = this,
    )
}
