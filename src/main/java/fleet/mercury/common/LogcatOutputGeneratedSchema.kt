/*
 * Factory that creates LogcatOutputGeneratedImpl entities, handing each one this schema and its
 * uid attribute id.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class LogcatOutputGeneratedSchema(val uidAttr: Long) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity = LogcatOutputGeneratedImpl(eid, initialized, this)
}
