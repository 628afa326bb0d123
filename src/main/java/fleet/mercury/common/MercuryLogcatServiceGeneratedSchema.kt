/*
 * Holds the four attribute ids as constructor properties. As the entity factory, it creates a
 * MercuryLogcatServiceGeneratedImpl bound to this schema for each entity id.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class MercuryLogcatServiceGeneratedSchema(
    public val uidAttr: Long,
    public val apiAttr: Long,
    public val providerAttr: Long,
    public val sourceOfTruthAttr: Long
) : EntityFactory {
    public override fun create(eid: Int, initialized: Boolean): Entity = MercuryLogcatServiceGeneratedImpl(eid, initialized, this)
}
