/*
 * Declares the fields a new AVD entity keeps in the database; NewAvdEntityGeneratedImpl reads and
 * writes them.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.LegacyEntity

import fleet.common.fs.SharedProjectRootEntity
import fleet.mercury.protocol.avdmanager.AvdDefinition
import fleet.mercury.protocol.avdmanager.AvdProperties
import fleet.mercury.protocol.avdmanager.AvdSystemImage

interface NewAvdEntity : LegacyEntity {
    /**
     * These three may be null, while the two categories and the project root are declared
     * non-null.
     */
    var definition: AvdDefinition?
    var systemImage: AvdSystemImage?
    var properties: AvdProperties?
    var definitionCategory: AvdDefinition.Category
    var systemImageCategory: AvdSystemImage.Category
    var sharedProjectRootEntity: SharedProjectRootEntity
}
