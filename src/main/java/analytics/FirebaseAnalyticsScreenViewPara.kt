/*
 * Holds the parameters for a Firebase Analytics screen view and turns them into a Bundle, leaving
 * out the url, screen_class and label keys when url or label is null.
 */
package analytics

import android.os.Bundle
import extensions.putParam
import java.net.MalformedURLException
import java.net.URL

/**
 * @property screen_name Screen name
 * @property page_type Page type
 */
data class FirebaseAnalyticsScreenViewPara(
    val screen_name: String,
    val page_type: String,
    val url: String?,
    val label: String?,
) {
    companion object {
        fun FirebaseAnalyticsScreenViewPara.toBundle(): Bundle {
            return Bundle().apply {
                putParam("screen_name", screen_name)
                putParam("page_type", page_type)
                url?.let {
                    putParam("url", it)
                    try {
                        // screen_class is the path part of the URL. A value with no scheme, such
                        // as "news/a", throws MalformedURLException, so screen_class becomes an
                        // empty string.
                        val screenClass = URL(it).path
                        putParam("screen_class", screenClass)
                    } catch (e: MalformedURLException) {
                        putParam("screen_class", "")
                    }
                }
                label?.let { putParam("label", it) }
            }
        }
    }
}
