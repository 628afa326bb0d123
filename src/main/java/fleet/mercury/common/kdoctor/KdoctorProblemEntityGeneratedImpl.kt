/*
 * Keeps each entity property in the database rather than in a field. Getters read through RTget
 * using the attribute id held in the schema object, then cast the result to the property type.
 * Setters write through RTset. The registrar below resolves those ids.
 */
package fleet.mercury.common.kdoctor

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.util.UID

class KdoctorProblemEntityGeneratedImpl(
  eid: Int,
  initialized: Boolean,
  val entitySchema: KdoctorProblemEntityGeneratedSchema,
) : BaseEntity(eid, KdoctorProblemEntity::class, initialized), KdoctorProblemEntity {

  override var uid: UID
    get() {
      return RTget(entitySchema.uidAttr) as UID
    }
    set(value) {
      RTset(entitySchema.uidAttr, value)
    }

  override var request: KdoctorLaunchEntity
    get() {
      return RTget(entitySchema.requestAttr) as KdoctorLaunchEntity
    }
    set(value) {
      RTset(entitySchema.requestAttr, value)
    }
}
