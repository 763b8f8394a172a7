/*
 * Loads the user's saved products as a paged list and toggles their bookmarks. On init the view
 * model builds one LiveData<PagedList> from a factory over the repository's data source. refresh()
 * invalidates the current source, so the paging library asks the factory for a new one and emits a
 * new list, which the mediator forwards to observers of pagedList. The boundary callback clears
 * the loading flags once the first load ends, and onBookmarkProduct reports a successful toggle
 * through updatedItem.
 */
package savedproducts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.bookmarks.data.BookmarksRepository
import app.catalog.CardItem
import app.viewmodel2.BaseViewModel

class SavedProductsViewModel(
    private val mRepository: BookmarksRepository
) : BaseViewModel() {
    /**
     * Built only by the first loadShoppingPagedList call; every later call invalidates its current
     * data source instead.
     */
    private lateinit var shoppingPagedList: LiveData<PagedList<CardItem>>
    /**
     * Paging fires one of these when a list's first load ends: an empty result sets loadingState3
     * true and a first item sets it false, and both clear the loading and refreshing flags.
     */
    private val boundaryCallback = object : PagedList.BoundaryCallback<CardItem>() {
        override fun onZeroItemsLoaded() {
            super.onZeroItemsLoaded()
            loadingState3.value = true
            loadingState.value = false
            refreshingState.value = false
        }

        override fun onItemAtFrontLoaded(itemAtFront: CardItem) {
            super.onItemAtFrontLoaded(itemAtFront)
            loadingState3.value = false
            loadingState.value = false
            refreshingState.value = false
        }
    }
    /**
     * Pages hold 12 items; without placeholders the list holds only loaded items and grows as
     * pages arrive.
     */
    private val pagedListConfig = PagedList.Config.Builder()
        .setPageSize(12)
        .setEnablePlaceholders(false)
        .build()

    val loadingState3 = MutableLiveData<Boolean>()
    /**
     * Observers receive lists through this mediator, which the single addSource call feeds.
     */
    private val pagedListMediator = MediatorLiveData<PagedList<CardItem>>()
    val unauthorizedState = MutableLiveData<Boolean>()

    val updatedItem = MutableLiveData<CardItem>()
    val refreshingState = MutableLiveData<Boolean>()

    init {
        loadShoppingPagedList()
    }

    /**
     * The refreshing flag stays true until the boundary callback fires for the reloaded list.
     */
    fun refresh() {
        refreshingState.value = true
        loadShoppingPagedList()
    }

    private fun createDataSource(): DataSource<String, CardItem> {
        return mRepository.createSavedProductsDataSource {
        }
    }

    private fun loadShoppingPagedList() {
        loadingState.value = true
        // Invalidation makes LivePagedListBuilder call create() again and emit a fresh list;
        // addSource sits only in the else branch, so the source is registered once.
        if (::shoppingPagedList.isInitialized) {
            shoppingPagedList.value?.dataSource?.invalidate()
        } else {
            shoppingPagedList = LivePagedListBuilder(
                object : DataSource.Factory<String, CardItem>() {
                    override fun create(): DataSource<String, CardItem> {
                        return createDataSource()
                    }
                }, pagedListConfig
            )
                .setBoundaryCallback(boundaryCallback)
                .build()

            pagedListMediator.addSource(shoppingPagedList) {
                pagedListMediator.value = it
            }
        }
    }

    /**
     * Sends unsave when isBookmarked is true and save otherwise. Only a successful response
     * updates the local bookmark store, flips the flag and posts the item. A 401 sets
     * unauthorizedState, any other code posts text such as "HTTP: 500", and a thrown exception
     * posts a fixed message.
     */
    fun onBookmarkProduct(item: CardItem) {
        callRequests({
            val response = when (item.isBookmarked) {
                true -> mRepository.unsaveProduct(item.id.toString())
                false -> mRepository.saveProduct(item.id.toString())
            }
            when (response.isSuccessful) {
                true -> {
                    when (item.isBookmarked) {
                        false -> mRepository.addBookmark(item.id)
                        true -> mRepository.removeBookmark(item.id)
                    }
                    // Flipped only after the local store update, because that update reads the old
                    // value to choose add or remove.
                    item.isBookmarked = !item.isBookmarked
                    updatedItem.value = item
                }
                else -> when (response.code()) {
                    401 -> unauthorizedState.value = true
                    else -> errorMessage.value = "HTTP: ${response.code()}"
                }
            }
        }, {
            it.printStackTrace()
            errorMessage.value = "Failed to update bookmark"
        })
    }

    val pagedList: MediatorLiveData<PagedList<CardItem>>
        get() = pagedListMediator
}
