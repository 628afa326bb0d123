/*
 * Builds a RequestorId from the identity in the current coroutine context and passes it to a
 * caller-supplied block.
 */
package fleet.mercury.common

import fleet.dock.api.DockIdentity
import fleet.mercury.protocol.RequestorId

import kotlin.coroutines.coroutineContext

public suspend inline fun <R> withRequestorId(block: (requestorId: RequestorId) -> R): R {
  // Throws NullPointerException when the coroutine context carries no DockIdentity.
  val identity = coroutineContext[DockIdentity]!!
  return block(RequestorId(identity.userId, identity.hostId))
}
