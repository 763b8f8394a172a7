package util

/**
 * The stored user settings (login state, token, user, base URL) under the name some screens use.
 */
typealias UserConfigHelper = app.util.AppPreferences
