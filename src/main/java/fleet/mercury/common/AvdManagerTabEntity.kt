/*
 * Declares a database entity for an AVD manager tab with its project root, a nullable
 * installed-device list and a selected device.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.LegacyEntity
import fleet.common.fs.SharedProjectRootEntity
import fleet.mercury.protocol.AndroidDeviceInfo

interface AvdManagerTabEntity : LegacyEntity {
  var sharedProjectRootEntity: SharedProjectRootEntity
  var installedDevices: List<AndroidDeviceInfo>?
  var selectedExistingDevice: AndroidDeviceInfo?
}
