// Stand-in for the host's run output: an entity that a run writes its output to.
package fleet.common.run.api.output

import fleet.kernel.SharedEntity

interface EntityWithOutput : SharedEntity
