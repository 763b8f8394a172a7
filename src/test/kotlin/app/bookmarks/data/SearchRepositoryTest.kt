/*
 * Checks the saved-products paging source that SearchRepository builds. loadInitial must request
 * page 1, mark every returned card as saved, and give "2" as the next key when page 1 of 2 comes
 * back. loadAfter must request the page named by its key and give a null next key on the last
 * page. Loads call back asynchronously, so each one is awaited on a CountDownLatch before its
 * results are asserted.
 */
package app.bookmarks.data

import androidx.paging.PageKeyedDataSource
import app.catalog.CardItem
import app.talnoro.api.TalnoroApiClient
import app.util.AppState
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
class SearchRepositoryTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun savedProductsPagesAreMarkedSaved() {
        server.start()
        val client = TalnoroApiClient(baseUrl = server.url("/").toString())
        // The saved-products source as BookmarksRepository hands it out.
        val source = SearchRepository(client, AppState()) { }
        server.enqueue(MockResponse().setBody(
            """{"data":{"savedProducts":{"page":1,"pages":2,"_embedded":{"items":[{"id":5},{"id":6}]}}}}"""))
        val latch = CountDownLatch(1)
        var items: List<CardItem>? = null
        var next: String? = null
        source.loadInitial(PageKeyedDataSource.LoadInitialParams(20, false),
            object : PageKeyedDataSource.LoadInitialCallback<String, CardItem>() {
                // If this positional overload were used instead, nothing would count the latch
                // down and items would stay null, so the test would fail at items!!.
                override fun onResult(data: List<CardItem>, position: Int, totalCount: Int, previousPageKey: String?, nextPageKey: String?) =
                    throw AssertionError()

                override fun onResult(data: List<CardItem>, previousPageKey: String?, nextPageKey: String?) {
                    items = data
                    next = nextPageKey
                    latch.countDown()
                }
            })
        // The await result is not checked, so a timeout shows up later as a null or mismatched
        // value.
        latch.await(30, TimeUnit.SECONDS)
        assertEquals("/thebeeclub/saved-products/page/1", server.takeRequest().path)
        // Both ids are expected with saved true, even though the reply's items carry no saved
        // flag.
        assertEquals(listOf(5 to true, 6 to true), items!!.map { it.id to it.saved })
        assertEquals("2", next)

        server.enqueue(MockResponse().setBody(
            """{"data":{"savedProducts":{"page":2,"pages":2,"_embedded":{"items":[{"id":7}]}}}}"""))
        val after = CountDownLatch(1)
        // The "unset" value tells an untouched variable apart from a real null next key.
        var last: String? = "unset"
        source.loadAfter(PageKeyedDataSource.LoadParams("2", 20),
            object : PageKeyedDataSource.LoadCallback<String, CardItem>() {
                override fun onResult(data: List<CardItem>, adjacentPageKey: String?) {
                    last = adjacentPageKey
                    after.countDown()
                }
            })
        after.await(5, TimeUnit.SECONDS)
        assertEquals("/thebeeclub/saved-products/page/2", server.takeRequest().path)
        // Page 2 of 2 is the last page, so there must be no next key.
        assertNull(last)
    }
}
