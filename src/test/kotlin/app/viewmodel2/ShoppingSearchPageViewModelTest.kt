package app.viewmodel2

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import app.util.AppState
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.SearchService

@RunWith(RobolectricTestRunner::class)
class ShoppingSearchPageViewModelTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun searchListsTheProductsTheServerFinds() {
        server.start()
        server.enqueue(MockResponse().setBody(
            """{"products":{"total":2,"pages":1,"page":1,"_embedded":{"items":[{"id":3,"name":"Red bag"},{"id":4,"name":"Blue bag"}]}},
               "tags":{"all":{"title":"All","slug":"all"},"bags":{"title":"Bags","slug":"bags"}}}"""))
        val state = AppState()
        state.draft = app.catalog.SortOption(paramKey = "sort", paramValue = "price_asc")
        val service = SearchService(TalnoroApiClient(baseUrl = server.url("/").toString()),
            AppPreferences.create(RuntimeEnvironment.getApplication()), state)
        val viewModel = ShoppingSearchPageViewModel(service)

        viewModel.startSearch("bag")
        val deadline = System.currentTimeMillis() + 5000
        while (viewModel.searchResults.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val request = server.takeRequest()
        assertEquals("bag", request.requestUrl!!.queryParameter("s"))
        assertEquals("price_asc", request.requestUrl!!.queryParameter("sort"))
        val (tags, page, query) = viewModel.searchResults.value!!
        assertEquals("bag", query)
        assertEquals(listOf("Red bag", "Blue bag"), page.embedded!!.items!!.map { it.name })
        assertNotNull(tags.bags)
    }
}
