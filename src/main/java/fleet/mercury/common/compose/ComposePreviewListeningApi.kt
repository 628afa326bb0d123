/*
 * Declares an RPC interface whose one call returns a remote flow of preview progress states.
 */
package fleet.mercury.common.compose

import fleet.mercury.protocol.compose.PreviewProgressState
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.core.RpcFlow

@Rpc
interface ComposePreviewListeningApi : RemoteApi<Unit> {
  suspend fun getProcess(): RpcFlow<PreviewProgressState>
}
