// The host's part, in short: load the module into a kernel, serve one backend API, and use a few
// of the module's jobs.
package fleet.mercury.example

import fleet.api.ProjectRootId
import fleet.common.fs.SharedProjectRootEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.Kernel
import fleet.kernel.change
import fleet.kernel.shared
import fleet.mercury.common.AndroidAppSelection
import fleet.mercury.common.LogcatFilter
import fleet.mercury.common.LogcatSession
import fleet.mercury.common.MercuryAndroidService
import fleet.mercury.common.MercuryAndroidServiceRemoteApiDescriptorImpl
import fleet.mercury.common.deviceList
import fleet.mercury.common.mercuryCommonRegistrars
import fleet.mercury.protocol.AndroidDeviceInfo
import fleet.mercury.protocol.AndroidDeviceSerial
import fleet.mercury.protocol.AndroidDeviceState
import fleet.mercury.protocol.MercuryAndroidApi
import fleet.rpc.inProcessClient
import fleet.util.UID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/** The backend of MercuryAndroidApi, answering from the values it is given. */
class ExampleAndroidBackend(private val pluginVersion: String, private val applicationIds: List<String>) : MercuryAndroidApi {
  /**
   * Returns the version passed to the constructor unchanged, so main expects "8.7.3" from both of
   * its version prints.
   */
  override suspend fun getSupportedAndroidGradlePluginVersion(): String = pluginVersion
  /**
   * flowOf emits the given list once and then completes, so the first() call at the end of main
   * gets exactly this list.
   */
  override suspend fun observeApplicationIds(projectRootId: ProjectRootId): Flow<List<String>> = flowOf(applicationIds)
}

/**
 * runBlocking holds the calling thread until every suspend call inside has finished, so the prints
 * come out in order.
 */
fun main() = runBlocking {
  val kernel = Kernel(mercuryCommonRegistrars)
  // Puts the kernel into the coroutine context; change and the calls on the service entity both
  // run inside this block, where that kernel is in scope.
  withContext(kernel) {
    // The selected device is emulator-5554, while the session's devices list below holds only
    // R58M123, so the two device values differ.
    val selected = AndroidDeviceInfo(AndroidDeviceSerial("emulator-5554"), AndroidDeviceState.Connected)
    val listed = AndroidDeviceInfo(AndroidDeviceSerial("R58M123"), AndroidDeviceState.Connected)
    // change returns whatever its block returns, here the pair built inside shared, and
    // destructuring unpacks it into service and session.
    val (service, session) = change {
      shared {
        val provider = new(ServiceProviderEntity::class) {
          // The map key is the API's qualified name, and the same string is set as the service's
          // api below, so the two names match.
          implementations = mapOf(MercuryAndroidApi::class.qualifiedName!! to ExampleAndroidBackend("8.7.3", listOf("com.example.app")))
        }
        val service = new(MercuryAndroidService::class) {
          api = MercuryAndroidApi::class.qualifiedName!!
          // this. is needed because the local provider val shadows the entity property of the same
          // name.
          this.provider = provider
        }
        val session = new(LogcatSession::class) {
          sharedProjectRootEntity = new(SharedProjectRootEntity::class)
          filter = LogcatFilter()
          deviceSerial = selected.serial
          deviceInfo = selected
          devices = listOf(listed)
          counter = 0
          deviceRunId = UID.random()
          allAppIds = listOf("com.example.app")
          appSelection = AndroidAppSelection.All
          appUIDs = ""
        }
        service to session
      }
    }
    println("logcat device list: ${session.deviceList}")
    println("plugin version from the service entity: ${service.getSupportedAndroidGradlePluginVersion()}")
    val client = inProcessClient(MercuryAndroidServiceRemoteApiDescriptorImpl, service)
    println("plugin version through the client stub: ${client.getSupportedAndroidGradlePluginVersion()}")
    // first() suspends until the flow emits once and returns that value, here ["com.example.app"].
    println("application ids through the client stub: ${client.observeApplicationIds(ProjectRootId("example")).first()}")
  }
}
