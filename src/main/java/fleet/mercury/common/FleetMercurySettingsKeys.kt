/*
 * Declares three typed settings keys, each pairing a string key with a default value, a storage
 * location and the operating systems it applies to; callers read and write the setting through
 * these shared objects.
 */
package fleet.mercury.common

import fleet.api.Os
import fleet.common.settings.SettingsKey
import fleet.common.settings.SettingsLocation
import fleet.mercury.protocol.MercurySettings

object FleetMercurySettingsKeys {
  /**
   * Stored per host and on by default.
   */
  val autoAddSwiftToXcodeSettingsKey: SettingsKey<Boolean> =
    SettingsKey(
      key = "xcode.autoadd",
      defaultValue = true,
      location = SettingsLocation.HOST,
      operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos)
    )

  // Whether Compose resources are generated automatically.
  val composeResourcesAutoGeneration: SettingsKey<Boolean> =
    SettingsKey(
      key = "composeResources.autoGeneration",
      defaultValue = true,
      location = SettingsLocation.HOST,
      operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos)
    )

  /**
   * Unlike the other two keys, this one is stored per project, so each project can pick its own
   * provider; the default is System.
   */
  val xcodebuildCredentialsProvider: SettingsKey<MercurySettings.XcodebuildCredentialsProviders> =
    SettingsKey(
      key = "xcodebuild.credentials.provider",
      defaultValue = MercurySettings.XcodebuildCredentialsProviders.System,
      location = SettingsLocation.PROJECT,
      operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos)
    )
}
