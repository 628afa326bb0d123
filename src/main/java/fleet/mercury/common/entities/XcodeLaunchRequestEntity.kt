/*
 * Declares a shared entity holding one project root reference, with a companion logger named after
 * the interface.
 */
package fleet.mercury.common.entities

import com.jetbrains.rhizomedb.CascadeDeleteBy
import fleet.common.fs.SharedProjectRootEntity
import fleet.kernel.SharedEntity
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers

interface XcodeLaunchRequestEntity : SharedEntity {
  @CascadeDeleteBy
  var root: SharedProjectRootEntity

  companion object {
    val logger: KLogger = KLoggers.logger(XcodeLaunchRequestEntity::class)
  }
}
