/*
 * Backs a paged product list screen. It seeds state from optional preloaded content and the cached
 * sorting choice, then builds a LiveData paged list whose pages come from a data source chosen by
 * destination type and sorting. The init block runs bookmark marking, sorting restore and the
 * first refresh in that order, so the content and sorting fields are set before the data source
 * getter reads them. Changing the sort caches the choice, drops preloaded products and invalidates
 * the source, so the factory builds a new one. Bookmark toggles pass login and profile checks
 * before the network call, and every outcome is posted to a LiveData field.
 */
package app.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.catalog.CardItem
import app.catalog.SortOption
import com.quarelix.android.talnoro.addon.responses.models.DataCollectionResponse
import java.net.HttpURLConnection
import search.SearchService
import search.ShoppingListContent
import search.ShoppingListPageDataSource
import shopping.ShoppingDestination

class ShoppingListViewModel(
    private val initialContent: ShoppingListContent?,
    mRepository: SearchService
) : BaseViewModel() {

    /**
     * Posted true when a load finishes with zero items and false once a first item arrives, so it
     * effectively flags an empty result.
     */
    val loading = MutableLiveData<Boolean>()
    val sortingOptions = MutableLiveData<List<SortOption>>()
    val sortTitle = MutableLiveData<String>()
    val pagedListMediator = MediatorLiveData<PagedList<CardItem>>()
    val unauthorized = MutableLiveData<Boolean>()
    val loginRequired = MutableLiveData<Boolean>()
    val bookmarkUpdated = MutableLiveData<CardItem>()
    val profile = MutableLiveData<DataCollectionResponse?>()

    private lateinit var shoppingListContent: ShoppingListContent
    private lateinit var mCurrentSorting: SortOption
    private lateinit var mCurrentBookmarkItem: CardItem
    /**
     * Stays null until the first refresh builds it. After that, refresh and onSortingSelected only
     * invalidate its current data source.
     */
    private var shoppingPagedList: LiveData<PagedList<CardItem>>? = null
    private val repository: SearchService

    /**
     * Both callbacks clear loadingState, which refresh set to true. They differ only in the value
     * they post to loading.
     */
    private val boundaryCallback = object : PagedList.BoundaryCallback<CardItem>() {
        override fun onZeroItemsLoaded() {
            super.onZeroItemsLoaded()
            loading.postValue(true)
            loadingState.postValue(false)
        }

        override fun onItemAtFrontLoaded(itemAtFront: CardItem) {
            super.onItemAtFrontLoaded(itemAtFront)
            loading.postValue(false)
            loadingState.postValue(false)
        }
    }

    init {
        repository = mRepository
        applyBookmarkState()
        restoreSorting()
        refresh()
    }

    private fun restoreSorting() {
        // The cached rows also serve as the reference list: only the option at index 0 may reuse
        // preloaded products.
        sortingOptions.postValue(repository.cacheManager.rows)
        repository.cacheManager.draft?.let { option ->
            sortTitle.postValue(option.name)
            mCurrentSorting = option
        }
        // Preloaded products only apply to the first sorting option
        if (mCurrentSorting != repository.cacheManager.rows.getOrNull(0)) {
            shoppingListContent.apply {
                preloadProducts = null
            }
        }
    }

    /**
     * Invalidates the current data source, or builds the paged list on the first call
     */
    private fun refresh() {
        loadingState.postValue(true)
        if (shoppingPagedList != null) {
            // Invalidating makes the factory call create() again, which reads the dataSource
            // getter with the current sorting and content.
            shoppingPagedList!!.value?.dataSource?.invalidate()
        } else {
            shoppingPagedList = LivePagedListBuilder(
                object : DataSource.Factory<String, CardItem>() {
                    // Returns a new source on each call because the getter builds one every time,
                    // so invalidation can pick up new parameters.
                    override fun create(): DataSource<String, CardItem> = dataSource
                }, pagedListConfig
            ).setBoundaryCallback(boundaryCallback).build()
            pagedListMediator.addSource(
                shoppingPagedList!!
            ) { pagedList -> pagedListMediator.postValue(pagedList) }
        }
    }

    private val pagedListConfig: PagedList.Config
        /**
         * Pages of 48 items. Without placeholders, the list size equals the number of items
         * actually loaded.
         */
        private get() = PagedList.Config.Builder()
            .setPageSize(48)
            .setEnablePlaceholders(false)
            .build()


    private fun applyBookmarkState() {
        initialContent?.apply {
            shoppingListContent = this
            this.preloadProducts?.embedded?.items?.forEach {
                // Marks preloaded items from the repository's tracked ids, so the first page shows
                // bookmark state without a network call.
                it.bookmarked = repository.isTracked(it.id)
            }
        }
    }


    fun onBookmarkProduct(item: CardItem?) {
        // Remembers the last non-null item. The elvis result is discarded, so a null item leaves
        // the stored value unchanged.
        item?.also {
            mCurrentBookmarkItem = it
        } ?: mCurrentBookmarkItem
        item?.let { cardItem ->
            if (!repository.userConfigHelper.isLoggedIn()) {
                requestLogin()
            } else if (repository.userConfigHelper.needsFormFill()) {
                profile.postValue(repository.cacheManager.addonInfo)
            } else {
                callRequests({
                    // The bookmarked flag still holds the old state here. For example, with false,
                    // logout(id) is called, and on success trackId runs and the flag becomes true.
                    val response = if (cardItem.bookmarked)
                        repository.fetchConfig(cardItem.id.toString())
                    else
                        repository.logout(cardItem.id.toString())
                    if (response.isSuccessful) {
                        // Track the id if success to bookmark
                        if (!cardItem.bookmarked) {
                            repository.trackId(cardItem.id)
                        } else {
                            repository.untrackId(cardItem.id)
                        }
                        // Toggling bookmark state
                        cardItem.bookmarked = !cardItem.bookmarked
                        bookmarkUpdated.postValue(cardItem)
                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        unauthorized.postValue(true)
                    } else {
                        errorMessage.postValue("HTTP: ${response.code()}")
                    }
                }, { error ->
                    error.printStackTrace()
                    // Any thrown failure reaches the UI as a generic message. The item's flag is
                    // not toggled.
                    errorMessage.postValue("Failed to update bookmark")
                })

            }

        }
    }

    fun onSortingSelected(position: Int) {
        // An out-of-range position posts a null title and falls back to a default SortOption.
        sortTitle.postValue(sortingOptions.value?.getOrNull(position)?.name)
        mCurrentSorting = sortingOptions.value?.getOrNull(position) ?: SortOption()
        // Stored as the draft so that restoreSorting picks the same option on the next
        // construction.
        repository.cacheManager.draft = mCurrentSorting
        shoppingListContent.apply {
            // Cleared so the rebuilt source runs a sorted search instead of reusing the page
            // preloaded for the earlier sort.
            preloadProducts = null
        }
        shoppingPagedList!!.value?.dataSource?.invalidate()
    }

    fun invalidate() {
        // Only delegates to the repository. The paged list is not invalidated here.
        repository.refresh()
    }

    private val dataSource: ShoppingListPageDataSource
        get() {
            val type: ShoppingListContent = shoppingListContent
            // Preloaded products are reused only for Main. A Search destination skips this branch
            // and passes them to createKeywordSearch instead.
            return type.preloadProducts
                ?.takeIf { type.type == ShoppingDestination.Main }?.let {
                repository.createSortedSearch(
                    mCurrentSorting.paramKey.orEmpty(),
                    mCurrentSorting.paramValue.orEmpty(),
                    it,
                    {}
                )
            } ?: if (type.type == ShoppingDestination.Main) {
                repository.createUrlSearch(
                    type.tag.href,
                    mCurrentSorting.paramKey.orEmpty(),
                    mCurrentSorting.paramValue.orEmpty()
                ) {}
            } else if (type.type == ShoppingDestination.Search) {
                repository.createKeywordSearch(
                    type.searchKeyword,
                    type.tag.slug,
                    mCurrentSorting.paramKey.orEmpty(),
                    mCurrentSorting.paramValue.orEmpty(),
                    type.preloadProducts,
                    {}
                )
            } else {
                // Any destination other than Main or Search stops the build with an exception.
                throw IllegalArgumentException("Cannot found response")
            }
        }


    fun requestLogin() {
        loginRequired.postValue(true)
    }


}
