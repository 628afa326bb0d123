/*
 * Holds the four attribute ids found by the registrar. create wraps an entity id in an
 * implementation object and gives it this schema so it can reach those ids.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class MercuryXcodeSimulatorsServiceGeneratedSchema(val uidAttr: Long, val apiAttr: Long, val providerAttr: Long, val sourceOfTruthAttr: Long) : EntityFactory {
    override fun create(eid: Int, initialized: Boolean): Entity {
        return MercuryXcodeSimulatorsServiceGeneratedImpl(eid, initialized, this)
    }
}
