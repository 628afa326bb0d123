/*
 * Holds the four attribute ids found by the registrar and, as an EntityFactory, builds entities
 * that read and write through them.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class AndroidProjectModelServiceGeneratedSchema(uidAttr: Long, apiAttr: Long, providerAttr: Long, sourceOfTruthAttr: Long) : EntityFactory {

  val uidAttr: Long

  val apiAttr: Long

  val providerAttr: Long

  val sourceOfTruthAttr: Long

  /**
   * Each call makes a new instance that shares this schema.
   */
  override fun create(eid: Int, initialized: Boolean): Entity {
    return AndroidProjectModelServiceGeneratedImpl(eid, initialized, this)
  }

  init {
    this.uidAttr = uidAttr
    this.apiAttr = apiAttr
    this.providerAttr = providerAttr
    this.sourceOfTruthAttr = sourceOfTruthAttr
  }
}
