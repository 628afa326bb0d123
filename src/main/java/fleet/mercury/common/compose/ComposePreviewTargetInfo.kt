/*
 * Serializable record identifying a preview target by module path, Gradle project id, running
 * platform, file and fully qualified name.
 */
package fleet.mercury.common.compose

import fleet.api.FileAddress
import fleet.mercury.protocol.compose.ComposePreviewRunningPlatform
import kotlinx.serialization.Serializable

@Serializable
data class ComposePreviewTargetInfo(
  val modulePath: String,
  val gradleProjectId: String,
  val platform: ComposePreviewRunningPlatform,
  val filePath: FileAddress,
  val fqName: String,
)
