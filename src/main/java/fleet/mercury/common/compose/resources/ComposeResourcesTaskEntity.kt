/*
 * Declares a shared entity that carries a mutable ComposeResourcesChangedEvent.
 */
package fleet.mercury.common.compose.resources

import fleet.kernel.SharedEntity

interface ComposeResourcesTaskEntity : SharedEntity {
  var event: ComposeResourcesChangedEvent
}
