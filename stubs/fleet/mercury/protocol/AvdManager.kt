// Stand-in for the plug-in's protocol module: the API of the Android virtual device manager and its
// descriptor.
package fleet.mercury.protocol

import fleet.api.ProjectRootId
import fleet.mercury.protocol.avdmanager.AvdDefinition
import fleet.mercury.protocol.avdmanager.AvdProperties
import fleet.mercury.protocol.avdmanager.AvdSystemImage
import fleet.mercury.protocol.avdmanager.DownloadImageResult
import fleet.mercury.protocol.avdmanager.SystemImageResult
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

@Rpc
interface MercuryAvdManagerApi : RemoteApi<Unit> {
  suspend fun acceptAllLicenses(licenseSet: Set<String>)
  suspend fun createAvd(definition: AvdDefinition, systemImage: AvdSystemImage, properties: AvdProperties, projectRootId: ProjectRootId): Deferred<Boolean>
  suspend fun getAvailableAvdDefinitions(): List<AvdDefinition>
  suspend fun getDefaultUserProperties(definition: AvdDefinition, systemImage: AvdSystemImage): AvdProperties
  suspend fun getSystemImagesFor(definition: AvdDefinition, forceRefresh: Boolean, projectRootId: ProjectRootId): Flow<SystemImageResult>
  suspend fun startAvd(projectId: ProjectRootId, androidDeviceInfo: AndroidDeviceInfo): Boolean
  suspend fun stopAvd(projectId: ProjectRootId, androidDeviceInfo: AndroidDeviceInfo): Boolean
  suspend fun tryDownloadImage(systemImage: AvdSystemImage, projectRootId: ProjectRootId): Deferred<DownloadImageResult>
}

object MercuryAvdManagerApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<MercuryAvdManagerApi>(MercuryAvdManagerApi::class)
