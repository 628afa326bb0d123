/*
 * Client-side MercuryLogcatService in which each method hands its name and its arguments, in
 * declared order, to invocationHandler and casts the result to its return type.
 */
package fleet.mercury.common

import fleet.api.ProjectRootId
import fleet.mercury.protocol.AndroidDeviceSerial
import fleet.mercury.protocol.logcat.LogcatMessage

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

public class MercuryLogcatServiceClientStub(
  public val invocationHandler: suspend (String, Array<Any?>) -> Any?
) : MercuryLogcatService {
  /**
   * The cast checks only Deferred itself, because the element type is erased, so a mismatched
   * element type shows up later where the list is read.
   */
  override suspend fun clearLogcat(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial): Deferred<List<LogcatMessage>> = invocationHandler("clearLogcat", arrayOf(projectRootId, deviceSerial)) as Deferred<List<LogcatMessage>>
  override suspend fun readLogcat(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial, appIds: List<String>): Flow<List<LogcatMessage>> = invocationHandler("readLogcat", arrayOf(projectRootId, deviceSerial, appIds)) as Flow<List<LogcatMessage>>
}
