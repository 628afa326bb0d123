/*
 * Declares an RPC service entity that exposes the simulator API, keyed by that API's identifier.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Ident
import fleet.common.topology.ServiceEntity
import fleet.mercury.protocol.MercuryXcodeSimulatorsApi
import fleet.rpc.Rpc

@Rpc
@Ident("fleet.mercury.protocol.MercuryXcodeSimulatorsApi")
interface MercuryXcodeSimulatorsService : ServiceEntity<MercuryXcodeSimulatorsApi>, MercuryXcodeSimulatorsApi
