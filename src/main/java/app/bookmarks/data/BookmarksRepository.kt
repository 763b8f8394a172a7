/*
 * Wraps the API client and app state for bookmark screens: suspend functions forward single
 * requests, and factory methods build paging sources that share the same client. addBookmark and
 * removeBookmark only change the cached ids in cacheManager and send no request; the server is
 * updated through saveProduct and unsaveProduct.
 */
package app.bookmarks.data

import app.talnoro.api.TalnoroApiClient as ApiClient
import bookmarks.BookmarkPage as ArticleBookmarks
import app.util.AppState
import com.quarelix.android.talnoro.addon.requests.models.BookmarkQuery
import retrofit2.Response

class BookmarksRepository(
    private val apiClient: ApiClient,
    val cacheManager: AppState
) {

    fun addBookmark(id: Int) {
        cacheManager.ids.add(id)
    }

    suspend fun unsaveProduct(productId: String) = apiClient.deleteShoppingProduct(productId)
    /**
     * Uses the same query as BookmarksDataSource.loadInitial: page 1 with fifteen items.
     */
    suspend fun fetchFirstPage(): Response<ArticleBookmarks> {
        return apiClient.getBookmarks(
            BookmarkQuery()
                .setPage(1)
                .setLimit(15)
        )
    }

    fun createBookmarksDataSource(onError: (silent: Boolean, giveUp: Boolean) -> Unit): BookmarksDataSource =
        BookmarksDataSource(apiClient, onError)

    suspend fun fetchBookmarkIds() = apiClient.getShoppingSavedProductIds()

    suspend fun fetchSavedProducts() = apiClient.getShoppingSavedProducts()

    fun createSavedProductsDataSource(onError: (message: String) -> Unit) =
        SearchRepository(apiClient, cacheManager, onError)

    fun removeBookmark(id: Int) {
        cacheManager.ids.remove(id)
    }

    suspend fun saveProduct(productId: String) = apiClient.saveShoppingProduct(productId)
}
