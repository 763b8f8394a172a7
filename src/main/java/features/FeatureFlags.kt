package features

/**
 * Switches for optional app features. Dynamic links are on: HomeFragment asks for a pending link
 * each time it handles the launch intent.
 */
object FeatureFlags {
    @JvmStatic
    fun isDynamicLinksEnabled(): Boolean = true
}
