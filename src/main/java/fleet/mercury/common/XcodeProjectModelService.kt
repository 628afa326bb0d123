/*
 * Service entity type that is itself an XcodeProjectModelApi, marked for remote calls by @Rpc.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Ident
import fleet.common.topology.ServiceEntity
import fleet.mercury.protocol.XcodeProjectModelApi
import fleet.rpc.Rpc

@Rpc
@Ident("fleet.mercury.protocol.XcodeProjectModelApi")
interface XcodeProjectModelService : XcodeProjectModelApi, ServiceEntity<XcodeProjectModelApi>
