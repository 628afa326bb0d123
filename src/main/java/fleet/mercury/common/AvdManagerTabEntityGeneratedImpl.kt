/*
 * Implements the entity's properties by reading and writing database attributes through RTget and
 * RTset. The attribute ids come from the schema object passed in, and each getter casts the stored
 * value back to its property type.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.fs.SharedProjectRootEntity
import fleet.mercury.protocol.AndroidDeviceInfo

class AvdManagerTabEntityGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: AvdManagerTabEntityGeneratedSchema)
    : BaseEntity(eid, AvdManagerTabEntity::class, initialized),
      AvdManagerTabEntity {
    /**
     * The cast to a generic List is unchecked, so element types are not verified on read.
     */
    @Suppress("UNCHECKED_CAST")
    override var installedDevices: List<AndroidDeviceInfo>?
        get() = RTget(this, entitySchema.installedDevicesAttr) as List<AndroidDeviceInfo>?
        set(value) = RTset(this, entitySchema.installedDevicesAttr, value)

    override var selectedExistingDevice: AndroidDeviceInfo?
        get() = RTget(this, entitySchema.selectedExistingDeviceAttr) as AndroidDeviceInfo?
        set(value) = RTset(this, entitySchema.selectedExistingDeviceAttr, value)

    /**
     * Unlike the other two getters, this one casts to a non-null type, so reading it before a
     * value is set throws.
     */
    override var sharedProjectRootEntity: SharedProjectRootEntity
        get() = RTget(this, entitySchema.sharedProjectRootEntityAttr) as SharedProjectRootEntity
        set(value) {
            RTset(this, entitySchema.sharedProjectRootEntityAttr, value)
        }
}
