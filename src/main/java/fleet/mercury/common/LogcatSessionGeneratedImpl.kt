/*
 * Implements LogcatSession on rhizomedb's BaseEntity without holding any property values in
 * fields. Every getter reads through RTget and every setter writes through RTset. Both are keyed
 * by an attribute id taken from the LogcatSessionGeneratedSchema passed to the constructor. One
 * schema instance is shared by every entity its factory creates, so the ids are resolved once at
 * registration and reused for each entity. Getters cast the untyped stored value back to the
 * declared Kotlin type.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.fs.SharedProjectRootEntity
import fleet.common.run.api.RunNodeEntity
import fleet.common.run.api.output.EntityWithOutput
import fleet.mercury.protocol.AndroidDeviceId
import fleet.mercury.protocol.AndroidDeviceInfo
import fleet.mercury.protocol.AndroidDeviceSerial
import fleet.mercury.protocol.logcat.LogcatMessage
import fleet.util.UID

/**
 * eid identifies the entity in the database, and LogcatSession::class tells BaseEntity which
 * entity type this instance represents.
 */
class LogcatSessionGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: LogcatSessionGeneratedSchema)
  : BaseEntity(eid, LogcatSession::class, initialized), LogcatSession {
  /**
   * LogcatSession does not declare uid itself, so this overrides an inherited property, yet it is
   * stored through this schema's own uid attribute id.
   */
  public override var uid: UID
  get() {
    return RTget(this, entitySchema.uidAttr)  as UID
  }
  set(value) {
    RTset(this, entitySchema.uidAttr, value)
  }
  public override var allAppIds: List<String>
  get() {
    // The cast to List<String> is unchecked for element types, so a wrongly typed element would
    // only fail later, when that element is used.
    return RTget(this, entitySchema.allAppIdsAttr)  as List<String>
  }
  set(value) {
    RTset(this, entitySchema.allAppIdsAttr, value)
  }
  public override var appRunNodeDeviceId: AndroidDeviceId?
  get() {
    // Nullable casts pass a stored null straight through, so an unset optional attribute reads as
    // null.
    return RTget(this, entitySchema.appRunNodeDeviceIdAttr) as AndroidDeviceId?
  }
  set(value) {
    RTset(this, entitySchema.appRunNodeDeviceIdAttr, value)
  }
  public override var appRunNodeEntity: RunNodeEntity?
  get() {
    return RTget(this, entitySchema.appRunNodeEntityAttr)  as RunNodeEntity?
  }
  set(value) {
    RTset(this, entitySchema.appRunNodeEntityAttr, value)
  }
  public override var appSelection: AndroidAppSelection
  get() {
    return RTget(this, entitySchema.appSelectionAttr)  as AndroidAppSelection
  }
  set(value) {
    RTset(this, entitySchema.appSelectionAttr, value)
  }
  public override var appUIDs: String
  get() {
    return RTget(this, entitySchema.appUIDsAttr)  as String
  }
  set(value) {
    RTset(this, entitySchema.appUIDsAttr, value)
  }
  public override var clearedMessages: List<LogcatMessage>?
  get() {
    return RTget(this, entitySchema.clearedMessagesAttr)  as List<LogcatMessage>?
  }
  set(value) {
    RTset(this, entitySchema.clearedMessagesAttr, value)
  }
  public override var counter: Int
  get() {
    // The target type is non-null, so if RTget yields null, this cast throws instead of returning
    // a default; the same holds for every non-null property here.
    return RTget(this, entitySchema.counterAttr)  as Int
  }
  set(value) {
    RTset(this, entitySchema.counterAttr, value)
  }
  public override var deviceInfo: AndroidDeviceInfo?
  get() {
    return RTget(this, entitySchema.deviceInfoAttr)  as AndroidDeviceInfo?
  }
  set(value) {
    RTset(this, entitySchema.deviceInfoAttr, value)
  }
  public override var deviceRunId: UID
  get() {
    return RTget(this, entitySchema.deviceRunIdAttr)  as UID
  }
  set(value) {
    RTset(this, entitySchema.deviceRunIdAttr, value)
  }
  public override var deviceSerial: AndroidDeviceSerial
  get() {
    return RTget(this, entitySchema.deviceSerialAttr) as AndroidDeviceSerial
  }
  set(value) {
    RTset(this, entitySchema.deviceSerialAttr, value)
  }
  public override var devices: List<AndroidDeviceInfo>
  get() {
    return RTget(this, entitySchema.devicesAttr)  as List<AndroidDeviceInfo>
  }
  set(value) {
    RTset(this, entitySchema.devicesAttr, value)
  }
  public override var filter: LogcatFilter
  get() {
    return RTget(this, entitySchema.filterAttr)  as LogcatFilter
  }
  set(value) {
    RTset(this, entitySchema.filterAttr, value)
  }
  public override var logcatOutputEntity: EntityWithOutput?
  get() {
    return RTget(this, entitySchema.logcatOutputEntityAttr)  as EntityWithOutput?
  }
  set(value) {
    RTset(this, entitySchema.logcatOutputEntityAttr, value)
  }
  public override var sharedProjectRootEntity: SharedProjectRootEntity
  get() {
    return RTget(this, entitySchema.sharedProjectRootEntityAttr)  as SharedProjectRootEntity
  }
  set(value) {
    RTset(this, entitySchema.sharedProjectRootEntityAttr, value)
  }
}
