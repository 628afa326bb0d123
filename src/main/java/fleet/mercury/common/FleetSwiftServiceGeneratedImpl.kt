/*
 * Implements the Swift service as a database entity. Each property reads and writes its value
 * through RTget and RTset, using the attribute held in the given schema. Each Swift API method
 * gets the kernel from the current coroutine context and resolves a remote implementation through
 * the FleetSwiftApi descriptor. It then delegates the call to that implementation.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.topology.ServiceEntity2
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.Kernel
import fleet.kernel.getKernel
import fleet.mercury.protocol.FleetSwiftApi
import fleet.mercury.protocol.FleetSwiftApiRemoteApiDescriptorImpl
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import kotlin.coroutines.coroutineContext

class FleetSwiftServiceGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: FleetSwiftServiceGeneratedSchema) : BaseEntity(eid,
    FleetSwiftService::class, initialized), FleetSwiftService {
    override var uid: fleet.util.UID
        get() = RTget(entitySchema.uidAttr) as fleet.util.UID;
        set(value) {
            RTset(entitySchema.uidAttr, value);
        }

    override var provider: ServiceProviderEntity
        get() = RTget(entitySchema.providerAttr) as ServiceProviderEntity;
        set(value) {
            RTset(entitySchema.providerAttr, value);
        }

    override var api: String
        get() = RTget(entitySchema.apiAttr) as String;
        set(value) {
            RTset(entitySchema.apiAttr, value);
        }

    /**
     * Cast to a nullable type, unlike the other attributes, so a null stored value passes through
     * instead of throwing.
     */
    override var sourceOfTruth: ServiceEntity2?
        get() = RTget(entitySchema.sourceOfTruthAttr) as ServiceEntity2?;
        set(value) {
            RTset(entitySchema.sourceOfTruthAttr, value);
        }

    /**
     * Works only where the calling coroutine's context carries a kernel, since getKernel reads it
     * from there; the result comes straight from the resolved remote API.
     */
    override suspend fun createSwiftFormatConfig(fileAddress: fleet.api.FileAddress): kotlin.String {
        return resolve(getKernel(coroutineContext), FleetSwiftApiRemoteApiDescriptorImpl).createSwiftFormatConfig(fileAddress);
    }

    override suspend fun formatWithSwiftFormat(fileDescriptor: fleet.api.FileDescriptor, ranges: List<andel.text.TextRange>): fleet.api.workspace.document.VersionedOperation {
        return (this.resolve(getKernel(coroutineContext), FleetSwiftApiRemoteApiDescriptorImpl)).formatWithSwiftFormat(fileDescriptor, ranges);
    }

    override suspend fun runSwiftIDEReport(fileAddress: fleet.api.FileAddress): kotlin.String {
        return (this.resolve(getKernel(coroutineContext), FleetSwiftApiRemoteApiDescriptorImpl)).runSwiftIDEReport(fileAddress);
    }

    /**
     * The explicit super<FleetSwiftService> call names which inherited resolve to use, as Kotlin
     * requires when more than one supertype supplies one.
     */
    override fun <T : RemoteApi<*>> resolve(kernel: Kernel, remoteApiDescriptor: RemoteApiDescriptor<T>): T {
        return super<FleetSwiftService>.resolve(kernel, remoteApiDescriptor);
    }
}
