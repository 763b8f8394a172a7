/*
 * Loads articles page by page for the Paging library, using page-number strings as keys.
 * loadInitial calls fetchFirstPage and loadAfter calls fetchPage with the key; subclasses supply
 * both fetch methods. Both loads run on the IO dispatcher inside one shared scope and set each
 * article's isActive flag from the cache manager before handing results back. Each next key comes
 * from the X-WP-TotalPages response header. A network IOException or an unsuccessful response
 * delivers an empty list with a null next key.
 */
package app.feed

import androidx.paging.PageKeyedDataSource
import app.util.AppState
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import com.quarelix.android.talnoro.articles.responses.models.PostList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException

/**
 * A abstract implementation of the paged data source implementation of Paging library
 *
 * Use this data source if the backend of the application implements paging
 * sequential navigation.
 *
 */
abstract class MimeLixArticlesPageDataSource(
    private val items: List<TalnoroArticleResponse>? = null,
    private val cacheManager: AppState,
) : PageKeyedDataSource<String, TalnoroArticleResponse>() {

    /**
     * All loads share this scope so that invalidate can cancel them together, and new launches on
     * a cancelled scope are cancelled at once.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    override fun invalidate() {
        super.invalidate()
        scope.cancel()
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, TalnoroArticleResponse>) {
        scope.launch(Dispatchers.IO) {
            val response = try {
                // The key is a page-number string made by this class, such as "2" after the first
                // page.
                fetchPage(params.key.toInt())
            } catch (e: IOException) {
                // An empty list with a null next key tells the Paging library that no pages
                // follow.
                callback.onResult(ArrayList(), null)
                return@launch
            }

            if (response.isSuccessful) {
                // If the body is null, the callback is never called for this load.
                response.body()?.let { respBody ->
                    cacheEntries(respBody)

                    // if current page is not the last one, increment the key and pass the key
                    // else, the paging meant to be at the end
                    callback.onResult(
                        respBody,
                        if (params.key.toInt() == parseTotalPages(response)) null else (params.key.toInt() + 1).toString())
                }
            } else {
                callback.onResult(ArrayList(), null)
            }
        }
    }

    /**
     * Only forward paging is supported, so nothing is ever loaded before the first page.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, TalnoroArticleResponse>) {}

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, TalnoroArticleResponse>) {
        scope.launch(Dispatchers.IO) {
            val response = try {
                fetchFirstPage()
            } catch (e: IOException) {
                callback.onResult(ArrayList(), null, null)
                return@launch
            }

            if (response.isSuccessful) {
                val total = parseTotalPages(response)
                response.body()?.let { respBody ->
                    cacheEntries(respBody)
                    dispatchResult(
                        entries = respBody,
                        currentPage = 1,
                        totalPages = total,
                        callback = callback
                    )
                }
            } else {
                callback.onResult(ArrayList(), null, null)
            }
        }
    }

    /**
     * Request an articles for the given page number
     */
    abstract suspend fun fetchPage(pageNumber: Int) : Response<PostList>

    /**
     * Request for initial page of articles
     */
    abstract suspend fun fetchFirstPage() : Response<PostList>

    /**
     * If the header is missing, the total is 0, and since no page number equals 0 a next key is
     * still offered.
     */
    private fun parseTotalPages(response: Response<PostList>) = (response.headers()["X-WP-TotalPages"] ?: "0").toInt()

    private fun dispatchResult(
        entries: List<TalnoroArticleResponse>?, currentPage: Int,
        totalPages: Int, callback: LoadInitialCallback<String, TalnoroArticleResponse>
    ) {
        // For example, currentPage 1 with totalPages 3 gives next key "2", while totalPages 1
        // gives null and ends the list; the previous key is always null.
        entries?.let { callback.onResult(it, null, if (currentPage == totalPages) null else (currentPage + 1).toString()) }
    }

    private fun cacheEntries(entries: List<TalnoroArticleResponse>?) {
        entries?.let {
            for (item in it) {
                // This changes the response objects in place, before they reach the callback.
                item.isActive = cacheManager.hasItem(item.id)
            }
        }
    }
}
