package search

import androidx.paging.PageKeyedDataSource
import app.catalog.CardItem
import app.catalog.ShoppingListResponse
import app.talnoro.api.TalnoroApiClient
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
import retrofit2.Response
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ShoppingListPageDataSourceTest {
    private lateinit var server: MockWebServer
    private lateinit var source: ShoppingListPageDataSource
    private val state = AppState()

    @Before
    fun setUp() {
        server = MockWebServer()
        server.start()
        val client = TalnoroApiClient(baseUrl = server.url("/").toString())
        // Pages a shopping category the way the app's category listing does.
        source = object : ShoppingListPageDataSource(null, state) {
            override suspend fun fetchInitialPage(): Response<ShoppingListResponse> =
                client.getShoppingCategory("beauty", key = "sort", value = "price")

            override suspend fun fetchPage(page: String): Response<ShoppingListResponse> =
                client.getShoppingCategory("beauty", page, "sort", "price")
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun page(page: Int, pages: Int, vararg ids: Int) = server.enqueue(MockResponse().setBody(
        """{"products":{"page":$page,"pages":$pages,"_embedded":{"items":[${ids.joinToString(",") { """{"id":$it}""" }}]}}}"""))

    private fun loadInitial(): Pair<List<CardItem>, String?> {
        val latch = CountDownLatch(1)
        var result: Pair<List<CardItem>, String?>? = null
        source.loadInitial(PageKeyedDataSource.LoadInitialParams(20, false),
            object : PageKeyedDataSource.LoadInitialCallback<String, CardItem>() {
                override fun onResult(data: List<CardItem>, position: Int, totalCount: Int, previousPageKey: String?, nextPageKey: String?) =
                    throw AssertionError()

                override fun onResult(data: List<CardItem>, previousPageKey: String?, nextPageKey: String?) {
                    result = data to nextPageKey
                    latch.countDown()
                }
            })
        latch.await(5, TimeUnit.SECONDS)
        return result!!
    }

    private fun loadAfter(key: String): Pair<List<CardItem>, String?> {
        val latch = CountDownLatch(1)
        var result: Pair<List<CardItem>, String?>? = null
        source.loadAfter(PageKeyedDataSource.LoadParams(key, 20),
            object : PageKeyedDataSource.LoadCallback<String, CardItem>() {
                override fun onResult(data: List<CardItem>, adjacentPageKey: String?) {
                    result = data to adjacentPageKey
                    latch.countDown()
                }
            })
        latch.await(5, TimeUnit.SECONDS)
        return result!!
    }

    @Test
    fun pagesUntilTheLastPage() {
        state.ids.add(2)
        page(1, 2, 1, 2)
        val (first, next) = loadInitial()
        assertEquals("/beauty/page/1?sort=price", server.takeRequest().path)
        assertEquals(listOf(1, 2), first.map { it.id })
        assertEquals(listOf(false, true), first.map { it.cached })
        assertEquals("2", next)

        page(2, 2, 3)
        val (second, after) = loadAfter(next!!)
        assertEquals("/beauty/page/2?sort=price", server.takeRequest().path)
        assertEquals(listOf(3), second.map { it.id })
        assertNull(after)
    }

    @Test
    fun failedPageEndsTheList() {
        server.enqueue(MockResponse().setResponseCode(500))
        val (items, next) = loadInitial()
        assertEquals(0, items.size)
        assertNull(next)
    }
}
