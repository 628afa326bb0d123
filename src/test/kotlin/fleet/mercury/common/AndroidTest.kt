/*
 * Checks that two Android entities store and return their values: an AVD manager tab, whose device
 * list and selection are set and cleared, and a new AVD, whose fields are all set at creation.
 * Each test creates entities inside change with shared and reads them back afterwards.
 */
package fleet.mercury.common

import fleet.common.fs.SharedProjectRootEntity
import fleet.kernel.change
import fleet.kernel.shared
import fleet.mercury.protocol.AndroidDeviceInfo
import fleet.mercury.protocol.AndroidDeviceSerial
import fleet.mercury.protocol.AndroidDeviceState
import fleet.mercury.protocol.avdmanager.AvdDefinition
import fleet.mercury.protocol.avdmanager.AvdProperties
import fleet.mercury.protocol.avdmanager.AvdSystemImage
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class AndroidTest {
  @Test
  fun `an AVD manager tab keeps no installed devices apart from none, and sets and clears its selection`() = withModule {
    val device = AndroidDeviceInfo(AndroidDeviceSerial("emulator-5554"), AndroidDeviceState.Connected)
    val tab = change {
      shared {
        val root = new(SharedProjectRootEntity::class)
        new(AvdManagerTabEntity::class) { sharedProjectRootEntity = root }
      }
    }
    // A fresh tab has no device list at all. Null is kept apart from the empty list written next,
    // so these two asserts check different states.
    assertNull(tab.installedDevices)
    change { tab.installedDevices = emptyList() }
    assertEquals(emptyList(), tab.installedDevices)
    change { tab.selectedExistingDevice = device }
    assertEquals(device, tab.selectedExistingDevice)
    // Writing the selection leaves the device list unchanged.
    assertEquals(emptyList(), tab.installedDevices)
    // selectedExistingDevice is nullable, so writing null clears it and it reads back as null.
    change { tab.selectedExistingDevice = null }
    assertNull(tab.selectedExistingDevice)
  }

  @Test
  fun `a new AVD reads back its definition, image, properties, categories and project root`() = withModule {
    val (root, avd) = change {
      shared {
        val root = new(SharedProjectRootEntity::class)
        root to new(NewAvdEntity::class) {
          definition = AvdDefinition("Pixel 8")
          systemImage = AvdSystemImage("android-34")
          properties = AvdProperties(mapOf("hw.ramSize" to "2048"))
          definitionCategory = AvdDefinition.Category.Tablet
          systemImageCategory = AvdSystemImage.Category.Other
          sharedProjectRootEntity = root
        }
      }
    }
    // Comparing two lists makes one assertion that reports every mismatching field at once.
    assertEquals(listOf(AvdDefinition("Pixel 8"), AvdSystemImage("android-34"), AvdProperties(mapOf("hw.ramSize" to "2048")),
                        AvdDefinition.Category.Tablet, AvdSystemImage.Category.Other, root),
                 listOf(avd.definition, avd.systemImage, avd.properties, avd.definitionCategory, avd.systemImageCategory,
                        avd.sharedProjectRootEntity))
  }
}
