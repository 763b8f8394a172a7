/*
 * Loads bookmarked articles page by page for the Paging library, fifteen per request, with integer
 * page keys starting at 1. Both loads run on IO in a scope that invalidate cancels and compute the
 * next key as page + 1 until page equals pages. Failures go to the error callback, as (false,
 * false) for an unsuccessful response and (false, true) for a thrown error, and deliver an empty
 * page with no next key, which ends paging. Only loadAfter drives the loading indicator, setting
 * it before the request and clearing it on each path out.
 */
package app.bookmarks.data

import androidx.paging.PageKeyedDataSource
import app.talnoro.api.TalnoroApiClient as ApiClient
import app.util.AppEvents
import com.quarelix.android.talnoro.addon.requests.models.BookmarkQuery
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse as ArticleResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class BookmarksDataSource(
        private val apiClient: ApiClient,
        private val mError: (silent: Boolean, giveUp: Boolean) -> Unit) : PageKeyedDataSource<Int, ArticleResponse>() {

    protected val loadingState = AppEvents.instance
    private val scope = CoroutineScope(Dispatchers.Default)

    override fun invalidate() {
        super.invalidate()
        scope.cancel()
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ArticleResponse>) {
        scope.launch(Dispatchers.IO) {
            // Set before the request so the indicator shows while the next page loads; each branch
            // below clears it again.
            loadingState.postLoading(true)
            try {
                val response = apiClient.getBookmarks(
                        BookmarkQuery()
                                .setPage(params.key)
                                .setLimit(15))
                if (response.isSuccessful) {
                    response.body()?.let { body ->
                        body.data?.let { result ->
                            val items = result.items
                            // Example: page 2 of 4 gives key 3, while page 4 of 4 gives null, so
                            // paging stops.
                            val nextPage: Int? = if (result.page == result.pages) null else result.page + 1
                            callback.onResult(items ?: ArrayList(), nextPage)
                        } ?: run {
                            // Missing data still answers the callback; the flag is cleared here
                            // because return@launch skips the clearing after the if.
                            callback.onResult(ArrayList<ArticleResponse>(), null)
                            loadingState.postLoading(false)
                            return@launch
                        }
                    }
                } else {
                    callback.onResult(ArrayList<ArticleResponse>(), null)
                    mError(false, false)
                }
                loadingState.postLoading(false)
            } catch (e: Throwable) {
                // Cancellation clears the flag and is rethrown, so the coroutine ends as cancelled
                // and mError is not called.
                if (e is CancellationException) {
                    loadingState.postLoading(false)
                    throw e
                }
                // Any other exception, such as a network failure, reports giveUp=true and also ends
                // paging with an empty page.
                mError(false, true)
                callback.onResult(ArrayList<ArticleResponse>(), null)
                loadingState.postLoading(false)
            }
        }

    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ArticleResponse>) {
        // ignore
    }

    /**
     * No loading flag is posted for the first page; the request always asks for page 1 and the
     * previous key passed on is null.
     */
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ArticleResponse>) {
        scope.launch(Dispatchers.IO) {
            try {

                val response = apiClient.getBookmarks(
                        BookmarkQuery()
                                .setPage(1)
                                .setLimit(15))
                if (response.isSuccessful) {
                    response.body()?.let { body ->
                        body.data?.let { result ->
                            val items = result.items
                            val nextPage: Int? = if (result.page == result.pages) null else result.page + 1
                            callback.onResult(items ?: ArrayList(), null, nextPage)
                        } ?: run {
                            callback.onResult(ArrayList<ArticleResponse>(), null, null)
                        }
                    }
                } else {
                    callback.onResult(ArrayList<ArticleResponse>(), null, null)
                    mError(false, false)
                }
            } catch (e: Throwable) {
                // Rethrown so that cancelling the scope through invalidate reports no error.
                if (e is CancellationException) throw e
                mError(false, true)
                callback.onResult(ArrayList<ArticleResponse>(), null, null)
            }
        }
    }
}
