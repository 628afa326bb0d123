/*
 * Declares the shared Xcode workspace entity: its project root, marked CascadeDeleteBy, an active
 * flag and a file path.
 */
package fleet.mercury.common.entities

import com.jetbrains.rhizomedb.CascadeDeleteBy
import fleet.api.FileAddress
import fleet.common.fs.SharedProjectRootEntity
import fleet.kernel.SharedEntity

interface XcodeWorkspaceEntity : SharedEntity {
  @CascadeDeleteBy
  var root: SharedProjectRootEntity

  var active: Boolean

  var path: FileAddress
}
