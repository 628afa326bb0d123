/*
 * Declares a shared database entity whose single attribute references a launch entity, marked
 * unique and cascade-delete.
 */
package fleet.mercury.common.kdoctor

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Unique
import fleet.kernel.SharedEntity

interface KdoctorProblemEntity : SharedEntity {
  @Unique
  @CascadeDeleteBy
  var request: KdoctorLaunchEntity
}
