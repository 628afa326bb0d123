// Stand-in for the host's run protocol types: a task to run and the type of a task.
package fleet.protocol.run

import kotlinx.serialization.Serializable

@Serializable
data class RunTask(val name: String)

@Serializable
data class TaskType(val id: String)
