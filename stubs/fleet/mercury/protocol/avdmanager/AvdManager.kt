// Stand-in for the plug-in's protocol module: the values of the Android virtual device manager (a
// device definition, a system image, user properties, and the results of listing and downloading
// images). Plain serializable values.
package fleet.mercury.protocol.avdmanager

import kotlinx.serialization.Serializable

/** A kind of virtual device that can be created. */
@Serializable
data class AvdDefinition(val name: String) {
  @Serializable
  enum class Category { Phone, Tablet, Wear, Tv }
}

@Serializable
data class AvdSystemImage(val name: String) {
  @Serializable
  enum class Category { Recommended, Other }
}

@Serializable
data class AvdProperties(val properties: Map<String, String>)

@Serializable
data class SystemImageResult(val images: List<AvdSystemImage>)

@Serializable
data class DownloadImageResult(val downloaded: Boolean)
