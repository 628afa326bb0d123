package fleet.mercury.common

import kotlinx.serialization.Serializable

/**
 * The filter a logcat view applies to its messages, stored on LogcatSession. The empty query lets
 * every message through.
 */
@Serializable
data class LogcatFilter(val query: String = "")
