/*
 * Holds the four attribute ids and acts as the entity factory, handing itself to each new instance
 * so that instance's accessors read through these ids.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class MercuryXcodeManipulatorServiceGeneratedSchema(val uidAttr: Long,val apiAttr: Long,val providerAttr: Long,val sourceOfTruthAttr: Long) : EntityFactory {
   override fun create(eid: Int, initialized: Boolean): Entity {
    return MercuryXcodeManipulatorServiceGeneratedImpl(eid,initialized,this)
   }

}
