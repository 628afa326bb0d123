/*
 * Declares preview settings keys with their defaults and storage locations, and gives the host and
 * local keys lazily built value schemas. Each schema runs a validator lambda against a checker
 * whose condition calls throw on the first failure. validate turns that throw into an
 * UnexpectedValue message, or returns null when every condition passes. Validators read other keys
 * through querySettingsKey, so the result depends on current settings as well as the checked
 * value.
 */
package fleet.mercury.common.compose.preview

import fleet.common.settings.SettingsKey
import fleet.common.settings.SettingsLocation
import fleet.common.settings.querySettingsKey
import fleet.schema.common.Schema
import fleet.schema.common.ValueSchema
import kotlin.time.Duration.Companion.seconds

val disablePreviews: SettingsKey<Boolean> = SettingsKey(
  key = "compose.previews.disable",
  defaultValue = false,
  location = SettingsLocation.LOCAL,
)

val enableAndroidPreviews: SettingsKey<Boolean> = SettingsKey(
  key = "compose.previews.android.enabled",
  defaultValue = true,
  location = SettingsLocation.PROJECT,
)

val enableAndroidPreviewsInCommon: SettingsKey<Boolean> = SettingsKey(
  key = "compose.previews.android.enabledInCommon",
  defaultValue = true,
  location = SettingsLocation.PROJECT,
)

val androidPreviewDebugPanel: SettingsKey<Boolean> = SettingsKey(
  key = "compose.previews.android.debugPanel",
  defaultValue = false,
  location = SettingsLocation.PROJECT,
)

val dontCancelPreviewWhenNewChangesArrive: SettingsKey<Boolean> = SettingsKey(
  key = "compose.previews.dontCancelPreviewWhenNewChangesArrive",
  defaultValue = false,
  locations = setOf(SettingsLocation.HOST),
  schema = lazyValueSchemaThatValidates<Boolean> { doCancellation ->
    validatePreviewsEnabled()

    // When the checked value is true, reloadCooldownTime or instantReloadTime holding anything
    // other than its default is reported.
    validate(reloadCooldownTime.hasNotBeenSet() || !doCancellation) {
      "`${reloadCooldownTime.key}` has no effect when this key is enabled"
    }
    validate(instantReloadTime.hasNotBeenSet() || !doCancellation) {
      "`${instantReloadTime.key}` has no effect when this key is enabled"
    }
  },
)

val instantReloadTime: SettingsKey<Long> = SettingsKey(
  key = "compose.previews.instantReloadTime",
  defaultValue = 2.seconds.inWholeMilliseconds,
  locations = setOf(SettingsLocation.HOST),
  schema = lazyValueSchemaThatValidates<Long> {
    validatePreviewsEnabled()

    // A cooldown of 0L makes this key be reported, whatever its own value.
    validate(querySettingsKey(reloadCooldownTime) != 0L) {
      "Changing instant reload time has no effect if `${reloadCooldownTime.key}` = 0. Either remove this key or set ${reloadCooldownTime.key} > 0"
    }
  },
)

val reloadCooldownTime: SettingsKey<Long> = SettingsKey(
  key = "compose.previews.reloadCooldownTime",
  defaultValue = 1.seconds.inWholeMilliseconds,
  locations = setOf(SettingsLocation.HOST),
  schema = lazyValueSchemaThatValidates<Long> {
    validatePreviewsEnabled()
  },
)

val previewZoomLevel: SettingsKey<Double> = SettingsKey(
  key = "compose.previews.previewZoomLevel",
  defaultValue = Double.NaN,
  locations = setOf(SettingsLocation.LOCAL),
  schema = lazyValueSchemaThatValidates<Double> { zoomLevel ->
    validatePreviewsEnabled()
    
    // Only strictly positive values pass; for example 0.0 or -1.5 returns this message.
    validate(zoomLevel > 0) {
      "Zoom level must be higher than 0"
    }
  },
)

internal fun SchemaChecker.validatePreviewsEnabled() = validate(!querySettingsKey(disablePreviews)) {
  "Changing preview reload behavior has no effect if `${disablePreviews.key}` = true. Either remove this key or enable previews"
}

/**
 * Compares the current value with the default, so a key set explicitly to its default value still
 * counts as not set.
 */
internal fun <T> SettingsKey<T>.hasNotBeenSet() = querySettingsKey(this) == defaultValue

/**
 * Builds the ValueSchema only when the Lazy is first read; reified T supplies the class the schema
 * checks.
 */
private inline fun <reified T : Any> lazyValueSchemaThatValidates(noinline validator: SchemaChecker.(T) -> Unit): Lazy<Schema> = lazy {
  object : ValueSchema<T>(T::class, {}) {
    override fun checkValue(value: T): UnexpectedValue? {
      return validate { validator(value) }
    }
  }
}

internal fun validate(validator: SchemaChecker.() -> Unit): ValueSchema.UnexpectedValue? {
  // Thrown by the checker on the first failed condition to stop validation early
  class SchemaException(val userFacingMessage: String) : Exception()

  return try {
    /**
     * The checker throws at the first false condition, so later validate calls in the lambda never
     * run and only the first failure's message is returned.
     */
    validator(SchemaChecker { condition, message -> if (!condition) throw SchemaException(message()) })
    null
  }
  catch (e: SchemaException) {
    ValueSchema.UnexpectedValue(e.userFacingMessage)
  }
}
