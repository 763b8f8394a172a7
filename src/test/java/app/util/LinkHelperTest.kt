/*
 * Checks LinkHelper's deep-link parsing and its rewriting of REST URLs. parse pairs the link type
 * with the keyword so each case fits in one assertEquals.
 */
package app.util

import link.UrlType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkHelperTest {

    private fun parse(url: String) = LinkHelper.parseDeepLink(url).let { it.linkType to it.keyword }

    @Test
    fun sortsSiteLinksIntoCategoryTagAndArticle() {
        assertEquals(UrlType.Category to "style", parse("https://news.example/category/style/"))
        assertEquals(UrlType.Tag to "paris", parse("https://news.example/tag/paris"))
        // A dated path on the second site host maps to Article, with the final path segment as
        // keyword.
        assertEquals(UrlType.Article to "my-post", parse("https://news-cn.example/2024/05/my-post/"))
        // A category path on an unknown host is External with an empty keyword; text that is not a
        // URL is Invalid, also with an empty keyword.
        assertEquals(UrlType.External to "", parse("https://other.example/category/style"))
        assertEquals(UrlType.Invalid to "", parse("not a link"))
    }

    @Test
    fun restUrlsMoveToTheApiPrefix() {
        // Only URLs with the wp-json segment are moved to the api prefix; others come back
        // unchanged.
        assertEquals("https://news.example/api/wp/v2/posts/7", LinkHelper.toApiUrl("https://news.example/wp-json/posts/7"))
        assertEquals("https://news.example/a/7", LinkHelper.toApiUrl("https://news.example/a/7"))
    }
}
