package app.platform

/**
 * The platform the SDK reports from, identified by its code.
 */
data class Platform(val code: String)
