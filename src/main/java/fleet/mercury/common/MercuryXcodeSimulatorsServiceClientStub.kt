/*
 * Carries simulator calls across RPC by packing each call's method name and arguments into the
 * invocation handler, then casting the untyped reply to that method's return type.
 */
package fleet.mercury.common

import fleet.api.ProjectRootId
import fleet.mercury.protocol.CreateSimulatorApiStatus
import fleet.mercury.protocol.DownloadApplePlatform
import fleet.mercury.protocol.DownloadPlatformApiStatus

/**
 * The handler does the actual remote call; this class only supplies names and argument order.
 */
internal class MercuryXcodeSimulatorsServiceClientStub(val invocationHandler: suspend (methodName: String, args: Array<Any?>) -> Any?) : MercuryXcodeSimulatorsService {
  override suspend fun createSimulator(deviceTypeId: String, runtimeId: String): CreateSimulatorApiStatus =
    invocationHandler("createSimulator", arrayOf(deviceTypeId, runtimeId)) as CreateSimulatorApiStatus

  override suspend fun downloadSimulatorRuntime(root: ProjectRootId, platform: DownloadApplePlatform): DownloadPlatformApiStatus =
    invocationHandler("downloadSimulatorRuntime", arrayOf(root, platform)) as DownloadPlatformApiStatus
}
