// Stand-in for the host's file-system model: project roots shared between processes, and the ids
// of project configurators.
package fleet.common.fs

import fleet.kernel.SharedEntity
import kotlinx.serialization.Serializable

interface SharedProjectRootEntity : SharedEntity

@Serializable
data class ConfiguratorId(val id: String)
