/*
 * RPC-callable service entity for MercuryBuildApi, identified through @Ident by that API's name.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Ident

import fleet.common.topology.ServiceEntity
import fleet.mercury.protocol.MercuryBuildApi
import fleet.rpc.Rpc

@Rpc
@Ident("fleet.mercury.protocol.MercuryBuildApi")
public interface MercuryBuildService :
    MercuryBuildApi,
    ServiceEntity<MercuryBuildApi>
