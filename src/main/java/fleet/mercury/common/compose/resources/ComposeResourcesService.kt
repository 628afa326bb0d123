/*
 * Exposes ComposeResourcesApi as an RPC service entity under a fixed identity string.
 */
package fleet.mercury.common.compose.resources

import com.jetbrains.rhizomedb.Ident

import fleet.common.topology.ServiceEntity
import fleet.mercury.protocol.compose.ComposeResourcesApi
import fleet.rpc.Rpc

@Rpc
@Ident("fleet.mercury.protocol.compose.ComposeResourcesApi")
interface ComposeResourcesService : ServiceEntity<ComposeResourcesApi>, ComposeResourcesApi
