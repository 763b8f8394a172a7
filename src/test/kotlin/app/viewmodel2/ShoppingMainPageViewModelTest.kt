package app.viewmodel2

import android.os.Looper
import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import app.util.AppState
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import search.SearchService

@RunWith(RobolectricTestRunner::class)
class ShoppingMainPageViewModelTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theMainPageStoresItsSortOptionsAndPublishesOffersAndPaging() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.contains("offers") -> MockResponse().setBody("""{"offers":[{"title":"Shoe week"}]}""")
                else -> MockResponse().setBody(
                    """{"products":{"total":1,"pages":1,"page":1,"_embedded":{"items":[{"id":3}]}},
                       "data":{"sort_options":[{"name":"Newest","active":false,"param_key":"sort","param_value":"newest"},
                                               {"name":"Cheapest","active":true,"param_key":"sort","param_value":"price_asc"}],
                               "section_titles":["HKD","USD"]},
                       "sections":{"cards":[{"id":1},{"id":2}],"images":[{"url":"a.png"}]},
                       "tags":{"all":{"title":"All"}}}""")
            }
        }
        server.start()
        val state = AppState()
        val service = SearchService(TalnoroApiClient(baseUrl = server.url("/").toString()),
            AppPreferences.create(RuntimeEnvironment.getApplication()), state)

        val viewModel = ShoppingMainPageViewModel(service)
        val deadline = System.currentTimeMillis() + 5000
        while ((viewModel.paging.value == null || viewModel.offers.value == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(listOf("Newest", "Cheapest"), state.rows.map { it.name })
        assertEquals("price_asc", state.draft!!.paramValue)
        assertEquals(listOf("HKD", "USD"), viewModel.sectionTitles.value)
        assertEquals(listOf("Shoe week"), viewModel.offers.value!!.map { it.title })
        assertEquals(1, viewModel.paging.value!!.second.total)
        // Two cards and one image do not pair up, so no sections are published.
        assertNull(viewModel.sectionPairs.value)
    }
}
