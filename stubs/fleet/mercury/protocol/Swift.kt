// Stand-in for the plug-in's protocol module: the Swift tooling API (format configuration,
// formatting, IDE report) and its descriptor.
package fleet.mercury.protocol

import andel.text.TextRange
import fleet.api.FileAddress
import fleet.api.FileDescriptor
import fleet.api.workspace.document.VersionedOperation
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc

@Rpc
interface FleetSwiftApi : RemoteApi<Unit> {
  suspend fun createSwiftFormatConfig(fileAddress: FileAddress): String
  suspend fun formatWithSwiftFormat(fileDescriptor: FileDescriptor, ranges: List<TextRange>): VersionedOperation
  suspend fun runSwiftIDEReport(fileAddress: FileAddress): String
}

object FleetSwiftApiRemoteApiDescriptorImpl : ReflectiveRemoteApiDescriptor<FleetSwiftApi>(FleetSwiftApi::class)
