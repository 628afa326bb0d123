/*
 * Declares the AVD manager RPC service entity, which is both a service entity and the API it
 * exposes.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Ident

import fleet.common.topology.ServiceEntity
import fleet.mercury.protocol.MercuryAvdManagerApi
import fleet.rpc.Rpc

@Rpc
@Ident("fleet.mercury.protocol.MercuryAvdManagerApi")
interface MercuryAvdManagerService : ServiceEntity<MercuryAvdManagerApi>, MercuryAvdManagerApi
