package fleet.mercury.common

import fleet.api.ProjectRootId
import fleet.mercury.protocol.AndroidDeviceId
import fleet.mercury.protocol.AndroidDeviceInfo
import fleet.mercury.protocol.AndroidDeviceSerial
import fleet.mercury.protocol.AndroidDeviceState
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

/**
 * @see MercuryAndroidDevicesService
 * @generated
 */
internal class MercuryAndroidDevicesServiceClientStub(
    val invocationHandler: suspend (name: String, arguments: Array<out Any?>) -> Any,
) : MercuryAndroidDevicesService {

    override suspend fun getConnectedDeviceInfo(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial): Deferred<AndroidDeviceInfo> = invocationHandler("getConnectedDeviceInfo", arrayOf(projectRootId, deviceSerial)) as kotlinx.coroutines.Deferred<fleet.mercury.protocol.AndroidDeviceInfo>

    override suspend fun getConnectedDeviceSerialById(projectRootId: ProjectRootId, deviceId: AndroidDeviceId): Deferred<AndroidDeviceSerial> = invocationHandler("getConnectedDeviceSerialById", arrayOf(projectRootId, deviceId)) as kotlinx.coroutines.Deferred<fleet.mercury.protocol.AndroidDeviceSerial>

    override suspend fun observeConnectedDeviceState(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial): Flow<AndroidDeviceState> = invocationHandler("observeConnectedDeviceState", arrayOf(projectRootId, deviceSerial)) as kotlinx.coroutines.flow.Flow<fleet.mercury.protocol.AndroidDeviceState>

    override suspend fun observeDeviceList(projectRootId: ProjectRootId): Flow<List<AndroidDeviceInfo>> = invocationHandler("observeDeviceList", arrayOf(projectRootId)) as kotlinx.coroutines.flow.Flow<kotlin.collections.List<fleet.mercury.protocol.AndroidDeviceInfo>>

}
