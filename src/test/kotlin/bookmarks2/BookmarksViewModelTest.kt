/*
 * Loads the first page of bookmarks through BookmarksViewModel and BookmarksRepository against a
 * MockWebServer. The test watches the paged list that the model publishes. It checks the request's
 * page and limit, the articles received, and the empty and loading states that the model sets
 * afterwards.
 */
package bookmarks2

import android.os.Looper
import androidx.paging.PagedList
import app.bookmarks.data.BookmarksRepository
import app.talnoro.api.TalnoroApiClient
import app.util.AppState
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import config.awaitUntil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookmarksViewModelTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun idleUntil(done: () -> Boolean) {
        awaitUntil { shadowOf(Looper.getMainLooper()).idle(); done() }
    }

    @Test
    fun theFirstPageOfBookmarksLoads() {
        server.start()
        server.enqueue(MockResponse().setBody(
            """{"data":{"items":[{"id":11},{"id":12}],"page":1,"pages":2}}"""))
        val viewModel = BookmarksViewModel(
            BookmarksRepository(TalnoroApiClient(baseUrl = server.url("/").toString()), AppState()))
        var list: PagedList<TalnoroArticleResponse>? = null
        // observeForever keeps the LiveData active without a lifecycle, so the list is built and
        // delivered.
        viewModel.bookmarks.observeForever { list = it }

        viewModel.loadBookmarks()
        idleUntil { list?.size == 2 }
        // The list reports its front item once something reads near it, as the adapter does.
        list!!.loadAround(0)
        // emptyState is only set after the front item has been read.
        idleUntil { viewModel.emptyState.value != null }

        val request = server.takeRequest()
        assertTrue(request.path!!, request.path!!.contains("bookmarkedArticles"))
        assertEquals("1", request.requestUrl!!.queryParameter("page"))
        // The model asks for 15 articles per page.
        assertEquals("15", request.requestUrl!!.queryParameter("limit"))
        assertEquals(listOf(11L, 12L), list!!.map { it.id })
        assertFalse(viewModel.emptyState.value!!)
        assertFalse(viewModel.loadingState.value!!)
    }
}
