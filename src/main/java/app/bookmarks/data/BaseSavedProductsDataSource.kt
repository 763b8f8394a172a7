/*
 * Pages saved products into the Paging library with forward-only string keys. Subclasses supply
 * the two network calls; loadInitial and loadAfter run them on IO in a scope that invalidate
 * cancels, flag each returned item as saved, and pass the items and next key to the paging
 * callback. The key is the next page number as text, and becomes null once the page equals the
 * page count. I/O errors and unsuccessful responses deliver an empty list with no key, which ends
 * paging.
 */
package app.bookmarks.data

import androidx.paging.PageKeyedDataSource
import app.catalog.CardItem
import app.catalog.ProductPage
import app.util.AppState
import bookmarks.ShoppingBookmarks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException

abstract class BaseSavedProductsDataSource(
    private val initialPage: ProductPage? = null,
    private val cacheManager: AppState
) : PageKeyedDataSource<String, CardItem>() {

    /**
     * Holds every load coroutine this source starts, so cancelling it in invalidate stops requests
     * for a source that is no longer used.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    override fun invalidate() {
        super.invalidate()
        scope.cancel()
    }

    /**
     * A null page publishes nothing. Example: page 2 of 5 gives next key "3", page 5 of 5 gives
     * null; the previous key is null because only forward loading is supported.
     */
    private fun publishPage(productPage: ProductPage?, callback: LoadInitialCallback<String, CardItem>) {
        productPage?.let { page ->
            callback.onResult(
                page.embedded?.items ?: ArrayList(), null,
                if (page.page == page.pages) null else (page.page + 1).toString()
            )
        }
    }

    /**
     * Changes the items in place so they show as saved; a null list is skipped.
     */
    private fun markAsSaved(items: List<CardItem>?) {
        items?.forEach {
            it.saved = true
        }
    }

    abstract suspend fun fetchFirstPage(): Response<ShoppingBookmarks>
    abstract suspend fun fetchPage(key: String): Response<ShoppingBookmarks>

    open override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, CardItem>
    ) {
        scope.launch(Dispatchers.IO) {
            val response = try {
                fetchPage(params.key)
            } catch (e: IOException) {
                // The callback is still answered, with an empty page and null key, so paging stops
                // instead of waiting.
                callback.onResult(ArrayList(), null)
                return@launch
            }
            if (response.isSuccessful) {
                response.body()
                    ?.let { page ->
                        val items = page.data.productPage.embedded?.items
                        markAsSaved(items)

                        callback.onResult(
                            items ?: ArrayList(),
                            if (page.data.productPage.page == page.data.productPage.pages) null else (page.data.productPage.page + 1).toString()
                        )
                    }
            } else {
                callback.onResult(
                    ArrayList(), null
                )
            }
        }
    }

    /**
     * Left empty because keys only move forward and loadInitial never supplies a previous key.
     */
    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, CardItem>
    ) {
        // ignore
    }

    open override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, CardItem>
    ) {
        scope.launch(Dispatchers.IO) {
            val response = try {
                fetchFirstPage()
            } catch (e: IOException) {
                callback.onResult(ArrayList(), null, null)
                return@launch
            }
            if (response.isSuccessful) {
                response.body()
                    ?.let { page ->
                        markAsSaved(page.data.productPage.embedded?.items)
                        publishPage(page.data.productPage, callback)
                    }
            } else {
                callback.onResult(
                    ArrayList(), null, null
                )
            }
        }
    }
}
