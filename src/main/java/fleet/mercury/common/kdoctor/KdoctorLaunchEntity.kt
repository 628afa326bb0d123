package fleet.mercury.common.kdoctor

import com.jetbrains.rhizomedb.CascadeDelete
import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Unique

import fleet.common.fs.SharedProjectRootEntity
import fleet.common.run.api.RunNodeEntity
import fleet.kernel.SharedEntity

/**
 * Flags and environment are plain values; only root and runNode are references to other entities.
 */
interface KdoctorLaunchEntity : SharedEntity {
    var xcode: Boolean
    var android: Boolean
    var gradle: Boolean
    var gradleProject: Boolean
    @CascadeDeleteBy
    var root: SharedProjectRootEntity
    var environment: Map<String, String>
    @CascadeDeleteBy
    @CascadeDelete
    @Unique
    var runNode: RunNodeEntity
    var attachedOutput: Boolean
}
