/*
 * Marks a service entity exposing the Swift API as an RPC interface, keyed by its @Ident string.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Ident
import fleet.common.topology.ServiceEntity
import fleet.mercury.protocol.FleetSwiftApi
import fleet.rpc.Rpc

@Ident("fleet.mercury.protocol.FleetSwiftApi")
@Rpc
interface FleetSwiftService : ServiceEntity<FleetSwiftApi>, FleetSwiftApi
