/*
 * Declares an RPC service entity that exposes MercuryAndroidDevicesApi and is identified in the
 * database by the annotated ident.
 */
package fleet.mercury.common

import fleet.common.topology.ServiceEntity
import fleet.mercury.protocol.MercuryAndroidDevicesApi
import fleet.rpc.Rpc

import com.jetbrains.rhizomedb.Ident

@Rpc
@Ident("fleet.mercury.protocol.MercuryAndroidDevicesApi")
interface MercuryAndroidDevicesService : MercuryAndroidDevicesApi, ServiceEntity<MercuryAndroidDevicesApi>
