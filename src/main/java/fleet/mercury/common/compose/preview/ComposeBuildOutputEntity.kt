/*
 * Declares a database entity that carries run output plus a readiness flag.
 */
package fleet.mercury.common.compose.preview

import fleet.common.run.api.output.EntityWithOutput

interface ComposeBuildOutputEntity : EntityWithOutput {
  var isReadyForListening: Boolean
}
