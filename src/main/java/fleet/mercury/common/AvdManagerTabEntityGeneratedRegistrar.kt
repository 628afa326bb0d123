/*
 * Builds the database schema for AvdManagerTabEntity. It records the entity's supertypes and
 * attaches each property to an attribute if one is already known. It then declares the three
 * attributes under names of the form interface name, slash, property name. Finally it looks them
 * up again to build the schema object that serves as the entity factory. The declarations must
 * come before that last lookup, or its non-null assertions fail.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object AvdManagerTabEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, LegacyEntity::class)

    RTsuperclass(this, AvdManagerTabEntity::class)
    // RTfindAttribute returns null when no attribute exists yet for the property, and in that case
    // the linking step is skipped.
    RTfindAttribute(this, AvdManagerTabEntity::sharedProjectRootEntity)
        ?.let { attr -> RTaddPropertyToAttribute(this, attr, AvdManagerTabEntity::sharedProjectRootEntity) }

    RTfindAttribute(this, AvdManagerTabEntity::installedDevices)?.let { attr -> RTaddPropertyToAttribute(this, attr, AvdManagerTabEntity::installedDevices) }
    RTfindAttribute(this, AvdManagerTabEntity::selectedExistingDevice)?.let { attr -> RTaddPropertyToAttribute(this, attr, AvdManagerTabEntity::selectedExistingDevice) }
    RTdeclareAttribute(this, AvdManagerTabEntity::installedDevices, "fleet.mercury.common.AvdManagerTabEntity/installedDevices", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute(this, AvdManagerTabEntity::selectedExistingDevice, "fleet.mercury.common.AvdManagerTabEntity/selectedExistingDevice", RTSchemaConstructor(false, false, false, false, false, false, false, false))
    // Of the three declarations, only this one passes true flags, at the second and seventh
    // positions; the other two pass all false.
    RTdeclareAttribute(this, AvdManagerTabEntity::sharedProjectRootEntity, "fleet.mercury.common.AvdManagerTabEntity/sharedProjectRootEntity", RTSchemaConstructor(false, true, false, false, false, false, true, false))

    return AvdManagerTabEntityGeneratedSchema(
      installedDevicesAttr = RTfindAttribute(this, AvdManagerTabEntity::installedDevices)!!.toLong(),
      selectedExistingDeviceAttr = RTfindAttribute(this, AvdManagerTabEntity::selectedExistingDevice)!!.toLong(),
      sharedProjectRootEntityAttr = RTfindAttribute(this, AvdManagerTabEntity::sharedProjectRootEntity)!!.toLong(),
    )
  }
}
