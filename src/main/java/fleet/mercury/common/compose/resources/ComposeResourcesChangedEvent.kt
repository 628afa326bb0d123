/*
 * Defines a closed set of serializable event variants carrying duplicate file groups, invalid
 * paths with expected parents, a project root with module paths, or run output with a status.
 */
package fleet.mercury.common.compose.resources

import fleet.api.FileAddress
import fleet.api.ProtocolPath
import fleet.common.run.api.RunNodeStatus
import kotlinx.serialization.Serializable

@Serializable
sealed class ComposeResourcesChangedEvent {
  @Serializable
  data class DuplicatedResources(val duplicatedFiles: Map<FileAddress, List<FileAddress>>) : ComposeResourcesChangedEvent()

  @Serializable
  data class InvalidLocation(val invalidFilePaths: List<ProtocolPath>, val expectedParents: List<String>) : ComposeResourcesChangedEvent()

  @Serializable
  data class ChangedMade(val projectRoot: FileAddress, val modulePaths: Set<FileAddress>) : ComposeResourcesChangedEvent()

  @Serializable
  data class TaskStatusChanged(val runOutput: String, val status: RunNodeStatus) : ComposeResourcesChangedEvent()
}
