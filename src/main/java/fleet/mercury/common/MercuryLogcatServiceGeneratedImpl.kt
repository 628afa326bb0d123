/*
 * Backs a MercuryLogcatService entity in the database. Each property reads and writes its value
 * through RTget and RTset, using the attribute id held in entitySchema. Each API method gets an
 * implementation from resolve, passing the kernel from the current coroutine context and
 * MercuryLogcatApiRemoteApiDescriptorImpl, then forwards the call to it. resolve runs again on
 * every call.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.api.ProjectRootId
import fleet.common.topology.ServiceEntity2
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.getKernel
import fleet.mercury.protocol.AndroidDeviceSerial
import fleet.mercury.protocol.MercuryLogcatApi
import fleet.mercury.protocol.MercuryLogcatApiRemoteApiDescriptorImpl
import fleet.mercury.protocol.logcat.LogcatMessage
import fleet.util.UID

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

public class MercuryLogcatServiceGeneratedImpl(
    eid: Int,
    initialized: Boolean,
    val entitySchema: MercuryLogcatServiceGeneratedSchema
) : BaseEntity(eid, MercuryLogcatService::class, initialized), MercuryLogcatService {

    /**
     * Each getter casts the stored value to the property type, so a value of another type throws
     * ClassCastException on read.
     */
    public override var uid: UID 
        get() = RTget(this, entitySchema.uidAttr) as UID
        set(value) = RTset(this, entitySchema.uidAttr, value)

    public override var api: String 
        get() = RTget(this, entitySchema.apiAttr) as String
        set(value) = RTset(this, entitySchema.apiAttr, value)

    public override var provider: ServiceProviderEntity
        get() = RTget(this, entitySchema.providerAttr) as ServiceProviderEntity
        set(value) = RTset(this, entitySchema.providerAttr, value)

    /**
     * sourceOfTruth is the only nullable attribute, so its cast accepts null where the other
     * getters' casts would throw.
     */
    public override var sourceOfTruth: ServiceEntity2? 
        get() = RTget(this, entitySchema.sourceOfTruthAttr) as ServiceEntity2?
        set(value) = RTset(this, entitySchema.sourceOfTruthAttr, value)

    public override suspend fun clearLogcat(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial): Deferred<List<LogcatMessage>> {
        return resolve(kernel = coroutineContext.getKernel(), remoteApiDescriptor = MercuryLogcatApiRemoteApiDescriptorImpl)
            .clearLogcat(projectRootId, deviceSerial)
    }

    public override suspend fun readLogcat(projectRootId: ProjectRootId, deviceSerial: AndroidDeviceSerial, appIds: List<String>): Flow<List<LogcatMessage>> {
        return resolve(kernel = coroutineContext.getKernel(), remoteApiDescriptor = MercuryLogcatApiRemoteApiDescriptorImpl)
            .readLogcat(projectRootId, deviceSerial, appIds)
    }

}
