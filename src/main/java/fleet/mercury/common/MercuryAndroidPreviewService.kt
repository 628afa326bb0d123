/*
 * Service entity for the Android preview API, callable over RPC and identified through @Ident by
 * MercuryAndroidPreviewApi's name.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Ident
import fleet.common.topology.ServiceEntity
import fleet.mercury.protocol.MercuryAndroidPreviewApi
import fleet.rpc.Rpc

@Ident("fleet.mercury.protocol.MercuryAndroidPreviewApi")
@Rpc
interface MercuryAndroidPreviewService : ServiceEntity<MercuryAndroidPreviewApi>, MercuryAndroidPreviewApi
