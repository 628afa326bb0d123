/*
 * Holds the six attribute ids found during registration and acts as the factory that builds
 * NewAvdEntity implementations bound to those ids.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class NewAvdEntityGeneratedSchema(
  public val definitionAttr: Long,
  public val definitionCategoryAttr: Long,
  public val propertiesAttr: Long,
  public val sharedProjectRootEntityAttr: Long,
  public val systemImageAttr: Long,
  public val systemImageCategoryAttr: Long,
) : EntityFactory {
  /**
   * Each created instance receives this schema object, which gives it the attribute ids.
   */
  override fun create(eid: Int, initialized: Boolean): Entity = NewAvdEntityGeneratedImpl(eid,
      initialized, this)
}
