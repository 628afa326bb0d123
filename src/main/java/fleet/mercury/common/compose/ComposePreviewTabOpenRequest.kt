/*
 * Declares an entity type that adds no members to SharedEntity.
 */
package fleet.mercury.common.compose

import fleet.kernel.SharedEntity

interface ComposePreviewTabOpenRequest : SharedEntity
