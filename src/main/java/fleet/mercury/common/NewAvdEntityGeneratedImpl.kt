/*
 * Implements NewAvdEntity without keeping any fields of its own. Each getter calls RTget on this
 * entity with an attribute id held by entitySchema and casts the result to the declared type, and
 * each setter passes the value to RTset under the same id. The schema passed in must therefore
 * carry one id for every property.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.fs.SharedProjectRootEntity
import fleet.mercury.protocol.avdmanager.AvdDefinition
import fleet.mercury.protocol.avdmanager.AvdProperties
import fleet.mercury.protocol.avdmanager.AvdSystemImage

class NewAvdEntityGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema : NewAvdEntityGeneratedSchema) : BaseEntity(eid, NewAvdEntity::class, initialized), NewAvdEntity {
    override var definition: AvdDefinition?
      get() {
          return RTget(this, entitySchema.definitionAttr) as AvdDefinition?
      }
      set(value) {
          RTset(this, entitySchema.definitionAttr, value)
      }
    override var systemImage: AvdSystemImage?
      get() {
          return RTget(this, entitySchema.systemImageAttr) as AvdSystemImage?
      }
      set(value) {
          RTset(this, entitySchema.systemImageAttr, value)
      }
    override var properties: AvdProperties?
      get() {
          return RTget(this, entitySchema.propertiesAttr) as AvdProperties?
      }
      set(value) {
          RTset(this, entitySchema.propertiesAttr, value)
      }
    /**
     * A null from RTget passes through the nullable casts above, but here and in the two
     * properties below it makes the non-null cast throw.
     */
    override var definitionCategory: AvdDefinition.Category
      get() {
          return RTget(this, entitySchema.definitionCategoryAttr) as AvdDefinition.Category
      }
      set(value) {
          RTset(this, entitySchema.definitionCategoryAttr, value)
      }
    override var systemImageCategory: AvdSystemImage.Category
      get() {
          return RTget(this, entitySchema.systemImageCategoryAttr) as AvdSystemImage.Category
      }
      set(value) {
          RTset(this, entitySchema.systemImageCategoryAttr, value)
      }
    /**
     * This property is typed as an entity interface rather than a data value, but it is read and
     * written the same way, through RTget and RTset.
     */
    override var sharedProjectRootEntity: SharedProjectRootEntity
      get() {
          return RTget(this, entitySchema.sharedProjectRootEntityAttr) as SharedProjectRootEntity
      }
      set(value) {
          RTset(this, entitySchema.sharedProjectRootEntityAttr, value)
      }
}
