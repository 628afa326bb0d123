/*
 * Holds the four attribute ids found during registration and passes itself to every entity
 * implementation it creates.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class MercuryRunDestinationServiceGeneratedSchema internal constructor(
public val uidAttr: Long,
public val apiAttr: Long,
public val providerAttr: Long,
public val sourceOfTruthAttr: Long) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity = MercuryRunDestinationServiceGeneratedImpl(eid, initialized, this)
}
