/*
 * Holds the three attribute ids and acts as the factory that creates entity instances, passing
 * itself in so their accessors can read and write those attributes.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class AvdManagerTabEntityGeneratedSchema(
  val installedDevicesAttr: Long,
  val selectedExistingDeviceAttr: Long,
  val sharedProjectRootEntityAttr: Long,
) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity {
    return AvdManagerTabEntityGeneratedImpl(eid, initialized, this)
  }
}
