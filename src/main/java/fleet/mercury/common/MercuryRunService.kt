/*
 * Declares a service entity type that also implements MercuryRunApi and is marked for RPC.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Ident

import fleet.common.topology.ServiceEntity
import fleet.mercury.protocol.MercuryRunApi
import fleet.rpc.Rpc

@Ident("fleet.mercury.protocol.MercuryRunApi")
@Rpc
interface MercuryRunService: ServiceEntity<MercuryRunApi>, MercuryRunApi
