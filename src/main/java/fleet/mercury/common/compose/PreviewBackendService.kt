/*
 * Exposes the preview backend API as an RPC service entity whose ident matches the protocol
 * interface's qualified name.
 */
package fleet.mercury.common.compose

import com.jetbrains.rhizomedb.Ident
import fleet.common.topology.ServiceEntity
import fleet.mercury.protocol.compose.PreviewBackendApi
import fleet.rpc.Rpc

@Rpc
@Ident("fleet.mercury.protocol.compose.PreviewBackendApi")
interface PreviewBackendService : ServiceEntity<PreviewBackendApi>, PreviewBackendApi
