// Stand-in for the host run destination plug-in's protocol: a destination to run on, the context
// destinations are asked for in, and the status of installing destinations.
package fleet.plugins.runDestination.protocol

import kotlinx.serialization.Serializable

@Serializable
data class RunDestination(val id: String)

@Serializable
data class RunDestinationContext(val id: String)

@Serializable
data class InstallDestinationsStatus(val installed: Boolean)
