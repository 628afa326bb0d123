/*
 * Checks that Xcode-related entities read back the values they were created with. It also checks
 * that the launch request's logger is named after its class. The module's settings keys must give
 * their defaults until HostSettings holds a value, and the configurator ids are checked along the
 * way.
 */
package fleet.mercury.common

import fleet.api.FileAddress
import fleet.common.fs.ConfiguratorId
import fleet.common.fs.SharedProjectRootEntity
import fleet.common.settings.HostSettings
import fleet.common.settings.querySettingsKey
import fleet.kernel.change
import fleet.kernel.shared
import fleet.mercury.common.entities.SimulatorUpdateStatusEntity
import fleet.mercury.common.entities.XcodeLaunchRequestEntity
import fleet.mercury.common.entities.XcodeWorkspaceEntity
import fleet.mercury.protocol.MercurySettings
import fleet.util.UID
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals

class XcodeTest {
  /**
   * Runs before and after every test, so settings set by one test never reach another.
   */
  @BeforeTest @AfterTest
  fun clearSettings() = HostSettings.clear()

  @Test
  fun `xcode entities keep what they are created with`() = withModule {
    val statusUid = UID.random()
    // The four entities come back as one list so they can be destructured. Its element type is
    // their common supertype, hence the casts below.
    val (root, workspace, launch, status) = change {
      shared {
        val root = new(SharedProjectRootEntity::class)
        listOf(
          root,
          new(XcodeWorkspaceEntity::class) { this.root = root; active = true; path = FileAddress("/p/App.xcworkspace") },
          new(XcodeLaunchRequestEntity::class) { this.root = root },
          new(SimulatorUpdateStatusEntity::class) { this.statusUid = statusUid },
        )
      }
    }
    change {
      workspace as XcodeWorkspaceEntity
      assertEquals(listOf(root, true, FileAddress("/p/App.xcworkspace")), listOf(workspace.root, workspace.active, workspace.path))
      assertEquals(root, (launch as XcodeLaunchRequestEntity).root)
      assertEquals(statusUid, (status as SimulatorUpdateStatusEntity).statusUid)
    }
    // The logger on the entity's companion is named by the class's qualified name.
    assertEquals(XcodeLaunchRequestEntity::class.qualifiedName, XcodeLaunchRequestEntity.logger.name)
  }

  @Test
  fun `settings keys read their default until the host sets them`() {
    val keys = FleetMercurySettingsKeys
    // Defaults: both flags true and the System credentials provider.
    assertEquals(listOf<Any>(true, true, MercurySettings.XcodebuildCredentialsProviders.System),
                 listOf(querySettingsKey(keys.autoAddSwiftToXcodeSettingsKey), querySettingsKey(keys.composeResourcesAutoGeneration),
                        querySettingsKey(keys.xcodebuildCredentialsProvider)))
    // Only the two flags are changed; the credentials provider stays at its default.
    HostSettings.set(keys.autoAddSwiftToXcodeSettingsKey, false)
    HostSettings.set(keys.composeResourcesAutoGeneration, false)
    assertEquals(false, querySettingsKey(keys.autoAddSwiftToXcodeSettingsKey))
    assertEquals(false, querySettingsKey(keys.composeResourcesAutoGeneration))
    assertEquals(ConfiguratorId("Xcode"), XCODE_CONFIGURATOR_ID)
    assertEquals(ConfiguratorId("Android"), ANDROID_CONFIGURATOR_ID)
  }
}
