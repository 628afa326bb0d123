// Stand-in for the plug-in's protocol module: one message read from a device's log. A plain
// serializable value.
package fleet.mercury.protocol.logcat

import kotlinx.serialization.Serializable

@Serializable
data class LogcatMessage(val message: String)
