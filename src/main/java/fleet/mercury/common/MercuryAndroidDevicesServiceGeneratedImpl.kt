/*
 * Exposes an Android-devices service as a database entity with four stored properties and four
 * device calls that are forwarded to a remotely resolved API. Each property getter and setter goes
 * through RTget and RTset, using an attribute id from the shared entitySchema, so one schema
 * instance serves every entity it creates. Each device call gets the API from the kernel in the
 * calling coroutine's context and passes its arguments through unchanged.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.ProjectRootId
import fleet.common.topology.ServiceEntity2
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.kernel
import fleet.mercury.protocol.AndroidDeviceId
import fleet.mercury.protocol.AndroidDeviceInfo
import fleet.mercury.protocol.AndroidDeviceSerial
import fleet.mercury.protocol.AndroidDeviceState
import fleet.mercury.protocol.MercuryAndroidDevicesApiRemoteApiDescriptorImpl
import fleet.util.UID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.coroutineContext

/**
 * @see MercuryAndroidDevicesService
 */
class MercuryAndroidDevicesServiceGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: MercuryAndroidDevicesServiceGeneratedSchema): BaseEntity(eid, MercuryAndroidDevicesService::class, initialized), MercuryAndroidDevicesService {


    /**
     * The non-null cast requires the provider attribute to be set, because reading null here makes
     * the cast throw.
     */
    override var provider: ServiceProviderEntity
        get() = this@MercuryAndroidDevicesServiceGeneratedImpl.RTget(entitySchema.providerAttr) as fleet.common.topology.ServiceProviderEntity
        set(value) = this@MercuryAndroidDevicesServiceGeneratedImpl.RTset(entitySchema.providerAttr, value)

    /**
     * The cast is nullable, so an entity with no source of truth reads as null instead of failing.
     */
    override var sourceOfTruth: ServiceEntity2?
        get() = this@MercuryAndroidDevicesServiceGeneratedImpl.RTget(entitySchema.sourceOfTruthAttr) as fleet.common.topology.ServiceEntity2?
        set(value) = this@MercuryAndroidDevicesServiceGeneratedImpl.RTset(entitySchema.sourceOfTruthAttr, value)

    override var uid: UID
        get() = this@MercuryAndroidDevicesServiceGeneratedImpl.RTget(entitySchema.uidAttr) as fleet.util.UID
        set(value) = this@MercuryAndroidDevicesServiceGeneratedImpl.RTset(entitySchema.uidAttr, value)

    /**
     * The value is stored as a plain String, and a missing value fails the cast just as it does
     * for provider and uid.
     */
    override var api: String
        get() = this@MercuryAndroidDevicesServiceGeneratedImpl.RTget(entitySchema.apiAttr) as String
        set(value) = this@MercuryAndroidDevicesServiceGeneratedImpl.RTset(entitySchema.apiAttr, value)

    /**
     * The API is resolved again on every call, not once per entity, and this needs a kernel in the
     * context of the coroutine that calls it.
     */
    override suspend fun getConnectedDeviceInfo(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial): Deferred<AndroidDeviceInfo> = resolve(coroutineContext.kernel, MercuryAndroidDevicesApiRemoteApiDescriptorImpl).getConnectedDeviceInfo(projectRootId, deviceSerial)

    override suspend fun getConnectedDeviceSerialById(projectRootId: ProjectRootId, deviceId: AndroidDeviceId): Deferred<AndroidDeviceSerial> = resolve(coroutineContext.kernel, MercuryAndroidDevicesApiRemoteApiDescriptorImpl).getConnectedDeviceSerialById(projectRootId, deviceId)

    override suspend fun observeConnectedDeviceState(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial): Flow<AndroidDeviceState> = resolve(coroutineContext.kernel, MercuryAndroidDevicesApiRemoteApiDescriptorImpl).observeConnectedDeviceState(projectRootId, deviceSerial)

    /**
     * The remote Flow is returned as it is and nothing is collected here, so collection starts
     * wherever the caller collects it.
     */
    override suspend fun observeDeviceList(projectRootId: ProjectRootId): Flow<List<AndroidDeviceInfo>> = resolve(coroutineContext.kernel, MercuryAndroidDevicesApiRemoteApiDescriptorImpl).observeDeviceList(projectRootId)


}
