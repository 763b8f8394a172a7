package app.welredor

/**
 * String keys for entries in WelredorTracker's user property map; only user_created gets its
 * value reformatted.
 */
class UserPropertyKeys {
    companion object {
        val idKey = "id"
        val adBlockerKey = "adblocker"
        val userCreatedKey = "user_created"
        private val memberStatusKey = "member_status"
        val loginStatusKey = "login_status"
        val darkModeKey = "dark_mode"
        private val currencyKey = "currency"
        private val languageKey = "language"
        val appBuildNumberKey = "app_build_number"
        val appNameKey = "app_name"
        val appVersionKey = "app_version"
    }
}
