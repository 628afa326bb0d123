// Stand-in for the plug-in's protocol module: the Android APIs (devices, application ids, project
// model, logcat, previews), the device types they use, and their descriptors.
package fleet.mercury.protocol

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.mercury.protocol.compose.PreviewProgressState
import fleet.mercury.protocol.logcat.LogcatMessage
import fleet.plugins.teamcity.protocol.TeamCityTestResolverApi
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable

/** The serial number a connected device reports. */
@Serializable
data class AndroidDeviceSerial(val value: String)

/** A device's id, which stays the same across connections. */
@Serializable
data class AndroidDeviceId(val value: String)

@Serializable
enum class AndroidDeviceState { Connected, Disconnected }

@Serializable
data class AndroidDeviceInfo(val serial: AndroidDeviceSerial, val state: AndroidDeviceState)

@Rpc
interface MercuryAndroidApi : RemoteApi<Unit> {
  suspend fun getSupportedAndroidGradlePluginVersion(): String
  suspend fun observeApplicationIds(projectRootId: ProjectRootId): Flow<List<String>>
}

object MercuryAndroidApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<MercuryAndroidApi>(MercuryAndroidApi::class)

@Rpc
interface MercuryAndroidDevicesApi : RemoteApi<Unit> {
  suspend fun getConnectedDeviceInfo(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial): Deferred<AndroidDeviceInfo>
  suspend fun getConnectedDeviceSerialById(projectRootId: ProjectRootId, deviceId: AndroidDeviceId): Deferred<AndroidDeviceSerial>
  suspend fun observeConnectedDeviceState(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial): Flow<AndroidDeviceState>
  suspend fun observeDeviceList(projectRootId: ProjectRootId): Flow<List<AndroidDeviceInfo>>
}

object MercuryAndroidDevicesApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<MercuryAndroidDevicesApi>(MercuryAndroidDevicesApi::class)

/** The Android project's modules and tests; also finds tests reported by a test run. */
@Rpc
interface AndroidProjectModelApi : RemoteApi<Unit>, TeamCityTestResolverApi {
  suspend fun androidAppModuleNames(projectRootId: ProjectRootId): List<String>
  suspend fun androidInstrumentedTestModuleNames(projectRootId: ProjectRootId): List<String>
  suspend fun androidTests(projectRootId: ProjectRootId, moduleName: String, suiteName: String?): List<String>
  suspend fun isValidAndroidAppModuleName(projectRootId: ProjectRootId, moduleName: String): ReceiveChannel<Boolean>
  suspend fun isValidAndroidInstrumentedTestModuleName(projectRootId: ProjectRootId, moduleName: String): ReceiveChannel<Boolean>
  suspend fun isValidAndroidTest(projectRootId: ProjectRootId, moduleName: String, suiteName: String, methodName: String?): ReceiveChannel<Boolean>
}

object AndroidProjectModelApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<AndroidProjectModelApi>(AndroidProjectModelApi::class)

@Rpc
interface MercuryLogcatApi : RemoteApi<Unit> {
  suspend fun clearLogcat(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial): Deferred<List<LogcatMessage>>
  suspend fun readLogcat(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial, appIds: List<String>): Flow<List<LogcatMessage>>
}

object MercuryLogcatApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<MercuryLogcatApi>(MercuryLogcatApi::class)

@Rpc
interface MercuryAndroidPreviewApi : RemoteApi<Unit> {
  suspend fun renderPreview(projectRootId: ProjectRootId, fileAddress: FileAddress, targetFqn: String): Flow<PreviewProgressState>
  suspend fun requestBuild(projectRootId: ProjectRootId, fileAddress: FileAddress): Deferred<Unit>
}

object MercuryAndroidPreviewApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<MercuryAndroidPreviewApi>(MercuryAndroidPreviewApi::class)
