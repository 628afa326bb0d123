package fleet.mercury.common.compose.preview.documentation

/**
 * ## Overview of the compose preview feature
 */
interface TopLevelOverview
