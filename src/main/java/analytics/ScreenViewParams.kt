package analytics

/**
 * One screen view as handed to AnalyticsManager: the screen's name, its page type, the page URL
 * and a title or label, when there is one.
 */
data class ScreenViewParams(
    val name: String,
    val type: String,
    val url: String?,
    val title: String?,
)
