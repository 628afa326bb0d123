/*
 * Logcat output entity type; it adds no members to EntityWithOutput.
 */
package fleet.mercury.common

import fleet.common.run.api.output.EntityWithOutput

interface LogcatOutput : EntityWithOutput
