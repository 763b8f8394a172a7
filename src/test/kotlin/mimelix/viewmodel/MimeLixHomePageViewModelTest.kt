/*
 * Builds the home-page view model through its factory and checks that a saved-products section and
 * a saved-articles section are filled from the saved lists. A MockWebServer dispatcher answers the
 * two list endpoints by path and returns 404 for anything else. The navigation reaches the factory
 * in a Bundle. The test idles the main looper until no section is in progress, then reads both
 * sections from the LiveData.
 */
package mimelix.viewmodel

import android.os.Bundle
import android.os.Looper
import app.bookmarks.data.BookmarksRepository
import app.config.Item
import app.config.Navigation
import app.feed.AddonRequestManager
import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import app.util.AppState
import config.awaitUntil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MimeLixHomePageViewModelTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun savedSectionsAreFilledFromTheSavedListsAndMarkedSaved() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                // Matching by prefix and substring leaves query strings free. For articles, the
                // page number is free as well.
                request.path!!.startsWith("/thebeeclub/saved-products/page/1") ->
                    MockResponse().setBody("""{"data":{"savedProducts":{"page":1,"pages":1,"_embedded":{"items":[{"id":7}]}}}}""")
                request.path!!.contains("/bookmarkedArticles/") -> MockResponse().setBody("""{"data":{"items":[{"id":5}],"page":1,"pages":1}}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        val client = TalnoroApiClient(baseUrl = server.url("/").toString())
        val state = AppState()
        val navigation = Navigation(items = listOf(Item(name = "saved_products"), Item(name = "saved_articles")))
        // The factory reads its section list from this key as a Serializable Navigation.
        val args = Bundle().apply { putSerializable("ARG_CONTENT", navigation) }

        val viewModel = ViewModelFactory(args,
            AddonRequestManager(client, AppPreferences.create(RuntimeEnvironment.getApplication()), state),
            BookmarksRepository(client, state)).create(MimeLixHomePageViewModel::class.java)

        // awaitUntil repeats the block. Each pass idles the looper so posted LiveData updates
        // land, and the wait ends once no section reports inProgress.
        awaitUntil {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.homeItemsLiveData.value.orEmpty().none { it.inProgress }
        }
        // The two sections come back in navigation order.
        val (products, articles) = viewModel.homeItemsLiveData.value!!
        assertEquals(listOf(7), products.productList.map { it.id })
        // Items that arrive from a saved list are marked saved: products through isBookmarked,
        // articles through isActive.
        assertTrue(products.productList.single().isBookmarked)
        assertEquals(listOf(5L), articles.postList.map { it.id })
        assertTrue(articles.postList.single().isActive)
        assertFalse(products.isEmpty || articles.isEmpty)
    }
}
