package fleet.mercury.common.compose.resources

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexing

import fleet.api.ProjectRootId
import fleet.kernel.DurableEntityType
import fleet.mercury.protocol.compose.ComposeResourcesDir

import kotlinx.serialization.builtins.ListSerializer

class ComposeResourcesDirs(override val eid: Int) : Entity {
  companion object : DurableEntityType<ComposeResourcesDirs>(ComposeResourcesDirs::class, ::ComposeResourcesDirs) {
    /**
     * The whole directory list is stored and replaced as one serialized value.
     */
    val DirsAttr = requiredValue(
      "directories",
      ListSerializer(ComposeResourcesDir.serializer()),
    )

    /**
     * UNIQUE indexing allows at most one ComposeResourcesDirs entity per project root.
     */
    val ProjectRootIdAttr = requiredValue(
      "projectRootId",
      ProjectRootId.serializer(),
      Indexing.UNIQUE
    )
  }

  val directories: List<ComposeResourcesDir> by DirsAttr
  val projectRootId: ProjectRootId by ProjectRootIdAttr
}
