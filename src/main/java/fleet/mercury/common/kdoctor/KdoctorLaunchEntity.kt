/*
 * Models one preflight check launch as a shared database entity, with change-scope operations to
 * create a launch, stop it by moving its run node to STOPPED, and restart it. A restart stops the
 * old launch and builds a new one from its six settings. Every launch is created with its own
 * fresh run node and with attachedOutput set to false.
 */
package fleet.mercury.common.kdoctor

import com.jetbrains.rhizomedb.CascadeDelete
import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Unique
import fleet.common.fs.SharedProjectRootEntity
import fleet.common.run.api.RunNodeEntity
import fleet.kernel.SharedEntity
import fleet.common.run.api.RunNodeStatus
import fleet.kernel.SharedChangeScope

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

fun SharedChangeScope.stopKdoctorLaunch(request: KdoctorLaunchEntity) {
  val runNode = request.runNode
  // Only a run node that is still in a non-terminal status is changed, so a node that has already
  // ended keeps its final status.
  if (!runNode.status.terminal) {
    runNode.status = RunNodeStatus.STOPPED
  }
}

// Stops the given launch and creates a new one with the same settings
fun SharedChangeScope.KdoctorLaunchEntity(request: KdoctorLaunchEntity): KdoctorLaunchEntity {
  stopKdoctorLaunch(request)
  return with(request) {
    // The old entity is left in place, and the copy gets a new run node rather than sharing the
    // @Unique one.
    KdoctorLaunchEntity(xcode,
                        android,
                        gradle,
                        gradleProject,
                        root,
                        environment)
  }
}

fun SharedChangeScope.KdoctorLaunchEntity(
  xcode: Boolean,
  android: Boolean,
  gradle: Boolean,
  gradleProject: Boolean,
  root: SharedProjectRootEntity,
  environment: Map<String, String>,
): KdoctorLaunchEntity = new<KdoctorLaunchEntity> {
  // The this@new qualifier is needed because the parameters shadow the entity's properties of the
  // same name.
  this@new.xcode = xcode
  this@new.android = android
  this@new.gradle = gradle
  this@new.gradleProject = gradleProject
  this@new.root = root
  this@new.environment = environment
  // this@KdoctorLaunchEntity is the function's SharedChangeScope receiver, not the entity being
  // built.
  runNode = RunNodeEntity(this@KdoctorLaunchEntity, "Project Preflight")
  attachedOutput = false
}
