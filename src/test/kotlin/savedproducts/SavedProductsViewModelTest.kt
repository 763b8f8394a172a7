/*
 * Drives unsaving and saving a product on the saved-products view model against a MockWebServer.
 * The server accepts DELETE, refuses POST with 401 and answers everything else with an empty saved
 * list. AppState's ids set holds the saved product ids and is shared with the repository. After
 * each action the main looper is idled until a LiveData shows the outcome.
 */
package savedproducts

import android.os.Looper
import app.bookmarks.data.BookmarksRepository
import app.catalog.CardItem
import app.talnoro.api.TalnoroApiClient
import app.util.AppState
import config.awaitUntil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SavedProductsViewModelTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Each pass idles the main looper so posted LiveData values arrive, then checks done.
     */
    private fun idleUntil(done: () -> Boolean) {
        awaitUntil { shadowOf(Looper.getMainLooper()).idle(); done() }
    }

    @Test
    fun unsavingAProductFlipsItOnlyAfterTheServerAgreesAndA401AsksForLogin() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.method) {
                "DELETE" -> MockResponse().setBody("{}")
                "POST" -> MockResponse().setResponseCode(401)
                else -> MockResponse().setBody("""{"data":{"savedProducts":{"page":1,"pages":1,"_embedded":{"items":[]}}}}""")
            }
        }
        server.start()
        val state = AppState()
        // Product 7 starts saved, both in the shared state and on the item.
        state.ids.add(7)
        val viewModel = SavedProductsViewModel(BookmarksRepository(TalnoroApiClient(baseUrl = server.url("/").toString()), state))
        val item = CardItem(id = 7, isBookmarked = true)

        // The item is saved, so this call unsaves it with a DELETE. The flag and the state id are
        // only cleared once the server has answered.
        viewModel.onBookmarkProduct(item)
        idleUntil { viewModel.updatedItem.value != null }
        assertFalse(item.isBookmarked)
        assertFalse(state.ids.contains(7))

        // The item is now unsaved, so the same call tries to save it with a POST, which the server
        // refuses with 401.
        viewModel.onBookmarkProduct(item)
        idleUntil { viewModel.unauthorizedState.value != null }
        assertTrue(viewModel.unauthorizedState.value!!)
        // The refused save leaves the product unsaved.
        assertFalse(item.isBookmarked)
        // The 401 is reported through unauthorizedState alone, not as an error message.
        assertNull(viewModel.errorMessage.value)

        // Takes every recorded request in arrival order. The GETs are filtered out because their
        // count is not fixed.
        val calls = List(server.requestCount) { server.takeRequest().let { it.method + " " + it.path } }
        assertEquals(listOf("DELETE /shopping/saved-products/delete/7", "POST /shopping/saved-products/save/7"),
            calls.filter { !it.startsWith("GET") })
    }
}
