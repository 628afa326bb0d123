// Stand-in for the host's settings: keys with default values, where they may be stored and their
// schema, and the host's current values, which the host sets and the module queries.
package fleet.common.settings

import fleet.api.Os
import fleet.schema.common.Schema

enum class SettingsLocation { HOST, PROJECT, LOCAL }

class SettingsKey<T>(
  val key: String,
  val defaultValue: T,
  location: SettingsLocation = SettingsLocation.HOST,
  val locations: Set<SettingsLocation> = setOf(location),
  val operatingSystems: Set<Os> = Os.entries.toSet(),
  val schema: Lazy<Schema>? = null,
)

/** The host's current settings values, by key. */
object HostSettings {
  @Volatile
  internal var values: Map<String, Any?> = emptyMap()
    private set

  fun <T> set(key: SettingsKey<T>, value: T) {
    synchronized(this) { values = values + (key.key to value) }
  }

  /** Drops every value, so each key reads as its default again. */
  fun clear() {
    synchronized(this) { values = emptyMap() }
  }
}

/** The value the host has set for [key], or its default. */
@Suppress("UNCHECKED_CAST")
fun <T> querySettingsKey(key: SettingsKey<T>): T {
  val values = HostSettings.values
  return if (key.key in values) values[key.key] as T else key.defaultValue
}
