@file:JvmName("LogcatSessionKt")

package fleet.mercury.common

import fleet.mercury.protocol.AndroidDeviceInfo
import fleet.mercury.protocol.AndroidDeviceState

val LogcatSession.deviceList: List<AndroidDeviceInfo>
  get() {
    val deviceInfo = deviceInfo
    // Matching by serial means a listed device whose state or other fields differ still counts as
    // listed.
    val deviceListed = deviceInfo != null && devices.any { it.serial == deviceInfo.serial }

    // For example, with A selected and devices [B], the result is [A as Disconnected, B].
    return buildList {
      // the selected device stays visible as disconnected when it is no longer reported
      if (deviceInfo != null && !deviceListed) {
        add(deviceInfo.copy(state = AndroidDeviceState.Disconnected))
      }

      addAll(devices)
    }
  }
