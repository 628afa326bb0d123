/*
 * Writes compose-resources state inside shared change transactions, and reads directory lists back
 * by project root.
 */
@file:JvmName("ComposeResourcesTaskEntityKt")

package fleet.mercury.common.compose.resources

import com.jetbrains.rhizomedb.entity
import fleet.api.ProjectRootId
import fleet.kernel.change
import fleet.kernel.shared
import fleet.mercury.protocol.compose.ComposeResourcesDir

public suspend fun createComposeResourcesTaskEntity(
  event: ComposeResourcesChangedEvent
): ComposeResourcesTaskEntity = change {
  shared {
    new(ComposeResourcesTaskEntity::class) {
      this.event = event
    }
  }
}

public suspend fun setComposeResourcesDirs(
  projectRootId: ProjectRootId,
  composeResourcesDirs: List<ComposeResourcesDir>,
): ComposeResourcesDirs = change {
  shared {
    // Upsert keyed on the project root id, so a root keeps a single entry and its directory list
    // is overwritten.
    upsert(
      ComposeResourcesDirs,
      ComposeResourcesDirs.projectRootIdAttr,
      projectRootId,
      {
        it.set(ComposeResourcesDirs.dirsAttr, composeResourcesDirs)
        it.set(ComposeResourcesDirs.projectRootIdAttr, projectRootId)
      }
    )
  }
}

fun getComposeResourcesDirs(projectRootId: ProjectRootId): List<ComposeResourcesDir> {
  // Falls back to an empty list when no entity matches the root or its directories are null.
  return entity(ComposeResourcesDirs.projectRootIdAttr, projectRootId)?.directories ?: emptyList()
}
