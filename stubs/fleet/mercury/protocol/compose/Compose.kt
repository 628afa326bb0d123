// Stand-in for the plug-in's protocol module: the Compose APIs (resources, preview backend), the
// values they and the preview code use, and their descriptors.
package fleet.mercury.protocol.compose

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.mercury.protocol.ReflectiveRemoteApiDescriptor
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable

/** A directory that holds Compose resources. */
@Serializable
data class ComposeResourcesDir(val path: FileAddress)

@Serializable
data class ComposeResourceInfo(val name: String)

/** One step of rendering a preview. */
@Serializable
data class PreviewProgressState(val message: String)

/** Where a preview runs. */
@Serializable
enum class ComposePreviewRunningPlatform { Android, Desktop }

@Serializable
data class ModuleInfoForComposePreviews(val modulePath: String)

@Rpc
interface ComposeResourcesApi : RemoteApi<Unit> {
  /** The file that [duplicatedAddress] duplicates and that file's other duplicates, or null if it duplicates none. */
  suspend fun duplicates(projectRootId: ProjectRootId, duplicatedAddress: FileAddress): Pair<FileAddress, List<FileAddress>>?
  suspend fun getComposeResourceInfo(projectRootId: ProjectRootId, modulePath: FileAddress): ComposeResourceInfo?
  suspend fun getCustomComposeResourcesDirsFlow(projectRootId: ProjectRootId): Flow<List<ComposeResourcesDir>>
  suspend fun isSourceSetHierarchyEnabled(projectRootId: ProjectRootId): Boolean
}

object ComposeResourcesApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<ComposeResourcesApi>(ComposeResourcesApi::class)

@Rpc
interface PreviewBackendApi : RemoteApi<Unit> {
  suspend fun getModuleInfoNeededToRunComposePreview(modulePath: String, gradleProjectId: String): ModuleInfoForComposePreviews
}

object PreviewBackendApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<PreviewBackendApi>(PreviewBackendApi::class)
