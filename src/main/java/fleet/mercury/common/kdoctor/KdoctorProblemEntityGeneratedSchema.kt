/*
 * Holds the attribute ids resolved at registration and, for each entity id, creates an
 * implementation bound to them.
 */
package fleet.mercury.common.kdoctor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class KdoctorProblemEntityGeneratedSchema(
  val uidAttr: Long,
  val requestAttr: Long,
) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity =
    KdoctorProblemEntityGeneratedImpl(eid, initialized, this)
}
