// Stand-in for the plug-in's protocol module: the API told when a kdoctor run ends, and its
// descriptor.
package fleet.mercury.protocol.kdoctor

import fleet.mercury.protocol.ReflectiveRemoteApiDescriptor
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc

@Rpc
interface KdoctorApi : RemoteApi<Unit> {
  suspend fun afterRunFinished(canceled: Boolean)
}

object KdoctorApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<KdoctorApi>(KdoctorApi::class)
