/*
 * Feeds the paging library card items keyed by page numbers as strings, while subclasses supply
 * the responses through fetchInitialPage and fetchPage. Each load runs in a coroutine on the IO
 * dispatcher. Fetched items get their cached flag from the app state before reaching the callback.
 * An IOException or unsuccessful response yields an empty page with no next key, which ends
 * paging.
 */
package search

import androidx.paging.PageKeyedDataSource
import app.catalog.CardItem
import app.catalog.ProductPage
import app.catalog.ShoppingListResponse
import app.util.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException

abstract class ShoppingListPageDataSource(
    private val initialPage: ProductPage? = null,
    private val cacheManager: AppState
) : PageKeyedDataSource<String, CardItem>() {
    /**
     * Every load shares this scope so invalidate can cancel them together, and each launch
     * switches to the IO dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.Main)


    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, CardItem>
    ) {
        scope.launch(Dispatchers.IO) {
            val productListResponse = initialPage?.let {
                // if initial page is passed in constructor, return initial page from the beginning
                deliverPage(it, callback)
                // A constructor-supplied page skips both the fetch and the cached-flag marking.
                return@launch
            } ?: try {
                fetchInitialPage()
            } catch (e: IOException) {
                // empty page when fetch fails
                callback.onResult(ArrayList(), null, null)
                return@launch
            }

            // An unsuccessful status ends paging the same way as an IOException, with an empty
            // list and no keys.
            if (productListResponse.isSuccessful) {
                productListResponse.body()?.apply {
                    val productList = productPage.embedded?.items
                    cacheItemImages(productList)
                    deliverPage(productPage, callback)
                }
            } else {
                // empty page when fetch fails
                callback.onResult(ArrayList(), null, null)
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, CardItem>
    ) {
        // no need to load previous page
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, CardItem>
    ) {
        scope.launch(Dispatchers.IO) {
            val productResponse = try {
                fetchPage(params.key)
            } catch (e: IOException) {
                // empty page when fetch fails
                callback.onResult(ArrayList(), null)
                return@launch
            }
            if (productResponse.isSuccessful) {
                productResponse.body()?.apply {
                    val cardList = productPage.embedded?.items
                    cacheItemImages(cardList)
                    // Page 2 of 5 yields the key "3", while page 5 of 5 yields null, so loadAfter
                    // is not requested again.
                    val nextPageKey =
                        if (productPage.page == productPage.pages) {
                            // no next page
                            null
                        } else {
                            // get the next page number
                            productPage.page.plus(1).toString()
                        }

                    callback.onResult(cardList ?: ArrayList(), nextPageKey)
                }
            } else {
                // empty page when fetch fails
                callback.onResult(ArrayList(), null)
            }
        }
    }

    override fun invalidate() {
        super.invalidate()
        // Stops loads still running, and a cancelled scope accepts no new launches afterwards.
        scope.cancel()
    }

    private fun deliverPage(
        page: ProductPage?,
        callback: LoadInitialCallback<String, CardItem>
    ) {
        page?.also { productPage ->
            val initialList = productPage.embedded?.items
            // The null previous key passed below means the paging library never requests
            // loadBefore.
            val nextPageKey = if(productPage.page == productPage.pages) {
                // no next page
                null
            } else {
                // gets next page after initial one
                productPage.page.plus(1).toString()
            }
            callback.onResult(initialList ?: ArrayList(), null, nextPageKey)
        }
    }

    private fun cacheItemImages(product: List<CardItem>?) {
        // Sets the flag to true when the app state holds the item's id and to false otherwise, and
        // a null list is skipped.
        product?.forEach { item ->
            item.cached = cacheManager.containsId(item.id)
        }
    }

    /**
     * Called only when no initial page was given, and an IOException here becomes an empty first
     * page.
     */
    abstract suspend fun fetchInitialPage(): Response<ShoppingListResponse>

    /**
     * Receives the key built by the next-key rule, such as "3".
     */
    abstract suspend fun fetchPage(page: String): Response<ShoppingListResponse>
}
