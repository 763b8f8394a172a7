package app.util

import android.net.Uri

object UrlUtils {
    /**
     * The page URL as a Uri for page tracking; null when there is no URL (null or blank).
     * Surrounding whitespace is dropped.
     */
    fun cleanUrl(url: String?): Uri? {
        val trimmed = url?.trim()
        return if (trimmed.isNullOrEmpty()) null else Uri.parse(trimmed)
    }
}
