/*
 * Factory for KdoctorService views: create hands each new KdoctorServiceGeneratedImpl this schema
 * and its four attribute ids.
 */
package fleet.mercury.common.kdoctor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class KdoctorServiceGeneratedSchema(
  val uidAttr: Long,
  val apiAttr: Long,
  val providerAttr: Long,
  val sourceOfTruthAttr: Long,
) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity =
    KdoctorServiceGeneratedImpl(eid, initialized, this)
}
