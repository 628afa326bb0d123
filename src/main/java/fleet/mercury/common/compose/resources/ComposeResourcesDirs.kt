/*
 * Keeps the Compose resource directories of one project root as a durable database entity. Both
 * properties delegate to required attributes declared in the companion, so a stored entity always
 * holds a directory list and a root id.
 */
package fleet.mercury.common.compose.resources

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexing

import fleet.api.ProjectRootId
import fleet.kernel.DurableEntityType
import fleet.mercury.protocol.compose.ComposeResourcesDir

import kotlinx.serialization.builtins.ListSerializer

class ComposeResourcesDirs(override val eid: Int) : Entity {
  companion object : DurableEntityType<ComposeResourcesDirs>(ComposeResourcesDirs::class, ::ComposeResourcesDirs) {
    val dirsAttr = requiredValue(
      "directories",
      ListSerializer(ComposeResourcesDir.serializer()),
    )

    /**
     * The unique index makes the project root id identify a single entity.
     */
    val projectRootIdAttr = requiredValue(
      "projectRootId",
      ProjectRootId.serializer(),
      Indexing.UNIQUE
    )
  }

  val directories: List<ComposeResourcesDir> by dirsAttr
  val projectRootId: ProjectRootId by projectRootIdAttr
}
