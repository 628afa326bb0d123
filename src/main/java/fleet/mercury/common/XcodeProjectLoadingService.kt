/*
 * Declares the RPC service entity for Xcode project loading. It combines the ServiceEntity wrapper
 * with the XcodeProjectLoadingApi operations under a fixed ident.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Ident
import fleet.common.topology.ServiceEntity
import fleet.mercury.protocol.XcodeProjectLoadingApi
import fleet.rpc.Rpc

@Rpc
@Ident("fleet.mercury.protocol.XcodeProjectLoadingApi")
public interface XcodeProjectLoadingService : ServiceEntity<XcodeProjectLoadingApi>,
    XcodeProjectLoadingApi
