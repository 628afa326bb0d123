/*
 * Internal factory that makes Xcode project model service views over an entity id, passing each
 * one this schema.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

internal class XcodeProjectModelServiceGeneratedSchema(
  val uidAttr: Long,
  val apiAttr: Long,
  val providerAttr: Long,
  val sourceOfTruthAttr: Long,
) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity = XcodeProjectModelServiceGeneratedImpl(
    eid = eid,
    initialized = initialized,
    entitySchema = this
  )
}
