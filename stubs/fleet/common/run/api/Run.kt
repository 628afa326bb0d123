// Stand-in for the host's run model: a run node entity with a status.
package fleet.common.run.api

import fleet.kernel.SharedChangeScope
import fleet.kernel.SharedEntity
import kotlinx.serialization.Serializable

@Serializable
enum class RunNodeStatus(val terminal: Boolean) {
  RUNNING(false),
  FINISHED(true),
  STOPPED(true),
}

interface RunNodeEntity : SharedEntity {
  var name: String
  var status: RunNodeStatus
}

/** A new run node named [name], running. */
fun RunNodeEntity(changeScope: SharedChangeScope, name: String): RunNodeEntity =
  changeScope.new(RunNodeEntity::class) {
    this.name = name
    status = RunNodeStatus.RUNNING
  }
