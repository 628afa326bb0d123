/*
 * Declares a shared entity holding a statusUid marked @Unique.
 */
package fleet.mercury.common.entities

import com.jetbrains.rhizomedb.Unique
import fleet.kernel.SharedEntity
import fleet.util.UID

interface SimulatorUpdateStatusEntity : SharedEntity {
  @Unique
  var statusUid: UID
}
