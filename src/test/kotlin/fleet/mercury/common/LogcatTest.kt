/*
 * Tests the LogcatSession and LogcatOutput entities. A helper builds a session with fixed values,
 * and the tests read those values back, set the nullable ones, switch appSelection through its
 * variants, and check how deviceList merges the selected device into the device list.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.byEntityType
import fleet.common.fs.SharedProjectRootEntity
import fleet.common.run.api.RunNodeEntity
import fleet.kernel.change
import fleet.kernel.shared
import fleet.mercury.protocol.AndroidDeviceId
import fleet.mercury.protocol.AndroidDeviceInfo
import fleet.mercury.protocol.AndroidDeviceSerial
import fleet.mercury.protocol.AndroidDeviceState.Connected
import fleet.mercury.protocol.AndroidDeviceState.Disconnected
import fleet.mercury.protocol.logcat.LogcatMessage
import fleet.util.UID
import kotlin.test.Test
import kotlin.test.assertEquals

class LogcatTest {
  /**
   * Every device this helper makes is Connected, so tests get a disconnected device only through
   * copy(state = Disconnected).
   */
  private fun device(serial: String) = AndroidDeviceInfo(AndroidDeviceSerial(serial), Connected)

  /**
   * Each call creates its own project root in its own change, so sessions in one test are
   * separate. selected becomes deviceInfo and is null by default.
   */
  private suspend fun session(selected: AndroidDeviceInfo? = null, devices: List<AndroidDeviceInfo> = emptyList()) = change {
    shared {
      val root = new(SharedProjectRootEntity::class)
      new(LogcatSession::class) {
        sharedProjectRootEntity = root
        filter = LogcatFilter("tag:app")
        deviceSerial = AndroidDeviceSerial("s1")
        this.devices = devices
        counter = 3
        deviceRunId = UID("run")
        allAppIds = listOf("a.b", "c.d")
        appSelection = AndroidAppSelection.All
        appUIDs = "10001"
        deviceInfo = selected
      }
    }
  }

  @Test
  fun `a session reads back its values, nullable ones null until set, and every app selection`() = withModule {
    val s = session(devices = listOf(device("B")))
    assertEquals(listOf(LogcatFilter("tag:app"), AndroidDeviceSerial("s1"), listOf(device("B")), 3, UID("run"),
                        listOf("a.b", "c.d"), AndroidAppSelection.All, "10001"),
                 listOf(s.filter, s.deviceSerial, s.devices, s.counter, s.deviceRunId, s.allAppIds, s.appSelection, s.appUIDs))
    // This test calls session once, so exactly one root exists and single() picks the session's
    // root.
    assertEquals(byEntityType(SharedProjectRootEntity::class).single(), s.sharedProjectRootEntity)
    assertEquals(listOf(null, null, null, null, null),
                 listOf(s.deviceInfo, s.appRunNodeEntity, s.appRunNodeDeviceId, s.logcatOutputEntity, s.clearedMessages))
    val (node, output) = change {
      shared {
        val node = RunNodeEntity(this, "app")
        val output = new(LogcatOutput::class)
        s.deviceInfo = device("A"); s.appRunNodeEntity = node; s.appRunNodeDeviceId = AndroidDeviceId("id")
        s.logcatOutputEntity = output; s.clearedMessages = emptyList()
        node to output
      }
    }
    assertEquals(listOf(device("A"), node, AndroidDeviceId("id"), output, emptyList<LogcatMessage>()),
                 listOf(s.deviceInfo, s.appRunNodeEntity, s.appRunNodeDeviceId, s.logcatOutputEntity, s.clearedMessages))
    // The session starts with All, so writing All after None checks a switch back as well as each
    // variant.
    for (selection in listOf(AndroidAppSelection.None, AndroidAppSelection.All, AndroidAppSelection.Ids(setOf("a.b")))) {
      change { s.appSelection = selection }
      assertEquals(selection, s.appSelection)
    }
  }

  @Test
  fun `deviceList shows a missing selection as disconnected first, a listed one once, and no selection as devices`() = withModule {
    val (a, b, c) = listOf(device("A"), device("B"), device("C"))
    // Selected A is not in [B, C], so it is put first with state Disconnected, giving [A
    // disconnected, B, C].
    assertEquals(listOf(a.copy(state = Disconnected), b, c), session(a, listOf(b, c)).deviceList)
    val listed = listOf(b, a.copy(state = Disconnected), c)
    // The list already holds A as a disconnected copy, so the result is the list as given. The
    // selection matches that entry even though their states differ, and A appears only once.
    assertEquals(listed, session(a, listed).deviceList)
    // With no selection, deviceList equals devices.
    assertEquals(listOf(b, c), session(null, listOf(b, c)).deviceList)
  }

  @Test
  fun `a logcat output is created and reads back its uid`() = withModule {
    val output = change { shared { new(LogcatOutput::class) { uid = UID("out") } } }
    assertEquals(UID("out"), output.uid)
    // The list holding only this output also shows that no other LogcatOutput exists in the module
    // at this point.
    assertEquals(listOf(output), byEntityType(LogcatOutput::class))
  }
}
