// Stand-in for the host's document edit type: an edit made against one version of a document.
package fleet.api.workspace.document

import kotlinx.serialization.Serializable

@Serializable
data class VersionedOperation(val version: Long, val text: String)
