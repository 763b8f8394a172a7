/*
 * Checks ArticlePageSource's paging against the X-WP-TotalPages header. The first load adds page=1
 * to the given list url and gets "2" as its next-page key, because the header says there are 2
 * pages. Loading page 2 of 2 gives a null next key, which ends paging. Articles whose id matches
 * an item in AppState come back marked active. Loads answer through callbacks, so latches hold the
 * test until each result arrives.
 */
package app.feed

import androidx.paging.PageKeyedDataSource
import app.product.Item
import app.talnoro.api.TalnoroApiClient
import app.util.AppState
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ArticlePageSourceTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun pagesByTheTotalPagesHeader() {
        server.start()
        val state = AppState()
        // Item 8 is in the state, so article 8 is expected to be active and article 7 not.
        state.items.add(Item(8))
        val source = ArticlePageSource(TalnoroApiClient(baseUrl = server.url("/").toString()), state,
            server.url("/api/wp/v2/posts?categories=3").toString()) { }
        server.enqueue(MockResponse().setHeader("X-WP-TotalPages", "2").setBody("""[{"id":7},{"id":8}]"""))
        val first = CountDownLatch(1)
        var items: List<TalnoroArticleResponse>? = null
        var next: String? = null
        // Only the three-argument onResult is expected. The one with position and totalCount
        // throws, so the test fails if the source reports counts.
        source.loadInitial(PageKeyedDataSource.LoadInitialParams(20, false),
            object : PageKeyedDataSource.LoadInitialCallback<String, TalnoroArticleResponse>() {
                override fun onResult(data: List<TalnoroArticleResponse>, position: Int, totalCount: Int, previousPageKey: String?, nextPageKey: String?) =
                    throw AssertionError()

                override fun onResult(data: List<TalnoroArticleResponse>, previousPageKey: String?, nextPageKey: String?) {
                    items = data
                    next = nextPageKey
                    first.countDown()
                }
            })
        // If the wait times out, items is still null and the !! below fails the test.
        first.await(5, TimeUnit.SECONDS)
        assertEquals("/api/wp/v2/posts?categories=3&page=1", server.takeRequest().path)
        assertEquals(listOf(7L to false, 8L to true), items!!.map { it.id to it.isActive })
        // Page 1 of 2 was loaded, so the next key is "2".
        assertEquals("2", next)

        server.enqueue(MockResponse().setHeader("X-WP-TotalPages", "2").setBody("""[{"id":9}]"""))
        val after = CountDownLatch(1)
        // It starts non-null, so assertNull proves the callback ran and set no next key.
        var last: String? = "unset"
        source.loadAfter(PageKeyedDataSource.LoadParams("2", 20),
            object : PageKeyedDataSource.LoadCallback<String, TalnoroArticleResponse>() {
                override fun onResult(data: List<TalnoroArticleResponse>, adjacentPageKey: String?) {
                    last = adjacentPageKey
                    after.countDown()
                }
            })
        after.await(5, TimeUnit.SECONDS)
        assertEquals("/api/wp/v2/posts?categories=3&page=2", server.takeRequest().path)
        // Page 2 is the last of 2 pages, so there is no page after it.
        assertNull(last)
    }
}
