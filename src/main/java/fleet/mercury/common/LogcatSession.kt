/*
 * Declares the mutable state of a logcat session entity, which also carries output through
 * EntityWithOutput. Each property is backed by a database attribute in the generated
 * implementation rather than by a field.
 */
package fleet.mercury.common

import fleet.common.fs.SharedProjectRootEntity
import fleet.common.run.api.RunNodeEntity
import fleet.common.run.api.output.EntityWithOutput
import fleet.mercury.protocol.AndroidDeviceId
import fleet.mercury.protocol.AndroidDeviceInfo
import fleet.mercury.protocol.AndroidDeviceSerial
import fleet.mercury.protocol.logcat.LogcatMessage
import fleet.util.UID

interface LogcatSession : EntityWithOutput {
  var appRunNodeEntity: RunNodeEntity?
  var appRunNodeDeviceId: AndroidDeviceId?
  var sharedProjectRootEntity: SharedProjectRootEntity
  var logcatOutputEntity: EntityWithOutput?
  var filter: LogcatFilter
  var deviceSerial: AndroidDeviceSerial
  /**
   * Nullable, unlike deviceSerial, so a session can hold a serial with no matching device info.
   */
  var deviceInfo: AndroidDeviceInfo?
  var devices: List<AndroidDeviceInfo>
  var counter: Int
  var deviceRunId: UID
  var allAppIds: List<String>
  var appSelection: AndroidAppSelection
  var appUIDs: String
  /**
   * Null and an empty list are distinct stored values here.
   */
  var clearedMessages: List<LogcatMessage>?
}
