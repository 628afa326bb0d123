// Stand-in for the host's identity of the calling user and host, carried in the coroutine context.
package fleet.dock.api

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DockIdentity(val userId: String, val hostId: String) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<DockIdentity>
}
