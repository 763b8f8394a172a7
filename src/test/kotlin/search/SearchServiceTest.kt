/*
 * Checks the paged shopping searches that SearchService creates. It covers the path and query each
 * one builds, the DeviceToken header taken from stored preferences, the marking of items held in
 * the app state, and the next page key. Each test enqueues JSON pages on a MockWebServer and calls
 * a PageKeyedDataSource's loadInitial or loadAfter directly, blocking on a latch until the
 * callback fires. Page keys are page numbers as strings. A null next key ends the list, and
 * failures end it as well.
 */
package search

import androidx.paging.PageKeyedDataSource
import app.catalog.CardItem
import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import app.util.AppState
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The shopping searches as the app builds them: a SearchService over the content client, the
 * stored preferences and the app state.
 */
@RunWith(RobolectricTestRunner::class)
class SearchServiceTest {
    private lateinit var server: MockWebServer
    private lateinit var service: SearchService
    private val state = AppState()

    @Before
    fun setUp() {
        server = MockWebServer()
        server.start()
        val prefs = AppPreferences.create(RuntimeEnvironment.getApplication())
        // The token stored here comes back on each request as the DeviceToken header.
        prefs.setFirebaseToken("device-1")
        service = SearchService(TalnoroApiClient(baseUrl = server.url("/").toString()), prefs, state)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Enqueues one response with the page number, the page count and one item per id. Responses
     * are served in the order they are enqueued.
     */
    private fun page(page: Int, pages: Int, vararg ids: Int) = server.enqueue(MockResponse().setBody(
        """{"products":{"page":$page,"pages":$pages,"_embedded":{"items":[${ids.joinToString(",") { """{"id":$it}""" }}]}}}"""))

    private fun loadInitial(source: ShoppingListPageDataSource): Pair<List<CardItem>, String?> {
        // The callback may come from another thread, so the latch holds the test until it fires.
        val latch = CountDownLatch(1)
        var result: Pair<List<CardItem>, String?>? = null
        source.loadInitial(PageKeyedDataSource.LoadInitialParams(20, false),
            object : PageKeyedDataSource.LoadInitialCallback<String, CardItem>() {
                // The counted onResult throws, so the test fails unless the source uses the
                // uncounted form.
                override fun onResult(data: List<CardItem>, position: Int, totalCount: Int, previousPageKey: String?, nextPageKey: String?) =
                    throw AssertionError()

                override fun onResult(data: List<CardItem>, previousPageKey: String?, nextPageKey: String?) {
                    result = data to nextPageKey
                    latch.countDown()
                }
            })
        // On timeout await returns false, result stays null and the !! fails the test.
        latch.await(30, TimeUnit.SECONDS)
        return result!!
    }

    private fun loadAfter(source: ShoppingListPageDataSource, key: String): Pair<List<CardItem>, String?> {
        val latch = CountDownLatch(1)
        var result: Pair<List<CardItem>, String?>? = null
        source.loadAfter(PageKeyedDataSource.LoadParams(key, 20),
            object : PageKeyedDataSource.LoadCallback<String, CardItem>() {
                override fun onResult(data: List<CardItem>, adjacentPageKey: String?) {
                    result = data to adjacentPageKey
                    latch.countDown()
                }
            })
        latch.await(30, TimeUnit.SECONDS)
        return result!!
    }

    @Test
    fun keywordSearchPagesUntilTheLastPage() {
        val source = service.createKeywordSearch("bag", "beauty", "sort", "price", null) { }
        // Id 2 is added after the source is created but before loading, so the cached mark is
        // decided when the page loads.
        state.ids.add(2)
        page(1, 2, 1, 2)
        val (first, next) = loadInitial(source)
        val request = server.takeRequest()
        assertEquals("/shopping/search/page/1?s=bag&category=beauty&sort=price", request.path)
        assertEquals("device-1", request.getHeader("DeviceToken"))
        assertEquals(listOf(1, 2), first.map { it.id })
        assertEquals(listOf(false, true), first.map { it.cached })
        // Page 1 of 2 gives the next key "2". Page 2 of 2 then gives null, which ends paging.
        assertEquals("2", next)

        page(2, 2, 3)
        val (second, after) = loadAfter(source, next!!)
        assertEquals("/shopping/search/page/2?s=bag&category=beauty&sort=price", server.takeRequest().path)
        assertEquals(listOf(3), second.map { it.id })
        assertNull(after)
    }

    @Test
    fun urlSearchPagesTheCategory() {
        val source = service.createUrlSearch("beauty", "sort", "price") { }
        page(1, 3, 4)
        val (items, next) = loadInitial(source)
        assertEquals("/beauty/page/1?sort=price", server.takeRequest().path)
        assertEquals(listOf(4), items.map { it.id })
        // Page 1 of 3 also gives "2", the page number plus one.
        assertEquals("2", next)
    }

    @Test
    fun failedPageEndsTheList() {
        // A 500 still calls back, with an empty list and a null key, instead of throwing.
        server.enqueue(MockResponse().setResponseCode(500))
        val (items, next) = loadInitial(service.createSortedSearch("sort", "price", null) { })
        assertEquals(0, items.size)
        assertNull(next)
    }

    @Test
    fun failedConnectionEndsTheList() {
        val source = service.createUrlSearch("beauty", "sort", "price") { }
        // With the server shut down, connections fail. Both the initial and the later load still
        // call back with an empty list and no key.
        server.shutdown()
        assertEquals(emptyList<CardItem>() to null, loadInitial(source))
        assertEquals(emptyList<CardItem>() to null, loadAfter(source, "2"))
    }
}
