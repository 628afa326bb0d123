/*
 * RPC-callable service entity implementing MercuryRunDestinationApi, identified through @Ident by
 * that API's name.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Ident

import fleet.common.topology.ServiceEntity
import fleet.mercury.protocol.MercuryRunDestinationApi
import fleet.rpc.Rpc

@Ident("fleet.mercury.protocol.MercuryRunDestinationApi")
@Rpc
interface MercuryRunDestinationService: ServiceEntity<MercuryRunDestinationApi>, MercuryRunDestinationApi
