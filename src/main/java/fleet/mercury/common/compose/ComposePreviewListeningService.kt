/*
 * Makes the listening API a service entity, with its database identity given by the API
 * interface's qualified name rather than this interface's own.
 */
package fleet.mercury.common.compose

import com.jetbrains.rhizomedb.Ident
import fleet.common.topology.ServiceEntity
import fleet.rpc.Rpc

@Ident("fleet.mercury.common.compose.ComposePreviewListeningApi")
@Rpc
interface ComposePreviewListeningService : ComposePreviewListeningApi, ServiceEntity<ComposePreviewListeningApi>
