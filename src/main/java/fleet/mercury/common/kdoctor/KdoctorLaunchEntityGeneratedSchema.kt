/*
 * Holds the nine attribute ids the registrar resolves and acts as the factory that creates, for an
 * eid, an entity object that reads and writes through those ids.
 */
package fleet.mercury.common.kdoctor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class KdoctorLaunchEntityGeneratedSchema(val uidAttr: Long, val androidAttr: Long, val attachedOutputAttr: Long, val environmentAttr: Long, val gradleAttr: Long, val gradleProjectAttr: Long, val rootAttr: Long, val runNodeAttr: Long, val xcodeAttr: Long) : EntityFactory {
    override fun create(eid: Int, initialized: Boolean): Entity = KdoctorLaunchEntityGeneratedImpl(eid, initialized, this)
}
