package fleet.mercury.common.kdoctor

import com.jetbrains.rhizomedb.Ident
import fleet.common.topology.ServiceEntity
import fleet.mercury.protocol.kdoctor.KdoctorApi
import fleet.rpc.Rpc

/**
 * Service entity for [KdoctorApi].
 */
@Rpc
@Ident(ident = "fleet.mercury.protocol.kdoctor.KdoctorApi")
interface KdoctorService : ServiceEntity<KdoctorApi>, KdoctorApi
