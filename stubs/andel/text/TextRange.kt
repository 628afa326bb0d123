// Stand-in for the host editor's text range: start and end offsets in a text.
package andel.text

import kotlinx.serialization.Serializable

@Serializable
data class TextRange(val start: Int, val end: Int)
