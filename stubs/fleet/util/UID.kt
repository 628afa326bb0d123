// Stand-in for the host's unique id: a serializable value compared by its string.
package fleet.util

import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class UID(val id: String) {
  companion object {
    /** A fresh id, different from every other one. */
    fun random(): UID = UID(UUID.randomUUID().toString())
  }
}
