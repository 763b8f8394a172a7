/*
 * Drives a home page built from the sections listed in a Navigation that comes in the arguments
 * Bundle. On construction and on reload it creates one section item per navigation entry and
 * publishes the whole list. It then walks the entries in order, fetching saved products, saved
 * articles, or link-based products, offers or posts, and publishes each section as it completes.
 * The article and product bookmark toggles send the remote request first. Only on success do they
 * update the local cache and flip the item's flag; a 401 goes to unauthorized and other failing
 * codes go to errorMessage.
 */
package mimelix.viewmodel

import android.os.Bundle
import analytics.events.WidgetEmitData
import androidx.lifecycle.MutableLiveData
import app.bookmarks.data.BookmarksRepository
import app.catalog.CardItem
import app.config.Navigation
import app.feed.AddonRequestManager
import app.feed.MimeLixHomeItem
import app.viewmodel2.BaseViewModel
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse

/**
 * Builds one MimeLixHomeItem per navigation item, then fills each section in the same order from
 * its own request.
 */
class MimeLixHomePageViewModel(
    private val arguments: Bundle?,
    private val mMimeLixRepository: AddonRequestManager,
    private val mBookmarksRepository: BookmarksRepository,
): BaseViewModel() {

    /**
     * Set only when the arguments contain "ARG_CONTENT"; loadHomeItems reads it on every load.
     */
    private lateinit var navigation: Navigation

    var selectedIndex = 0

    /**
     * homeItemsLiveData is given this same list instance, so later changes to its entries are
     * visible through that value; homeItemChanged tells observers which entry changed.
     */
    private val homeItems = mutableListOf<MimeLixHomeItem>()
    val homeItemsLiveData = MutableLiveData<List<MimeLixHomeItem>>()
    val homeItemChanged = MutableLiveData<MimeLixHomeItem>()
    val bookmarkedArticle = MutableLiveData<Pair<String, TalnoroArticleResponse>>()
    val bookmarkedProduct = MutableLiveData<CardItem>()
    val isLoading = MutableLiveData<Boolean>()
    val unauthorized = MutableLiveData<Boolean>()

    val viewStates = mutableMapOf<String, WidgetEmitData>()

    init {
        // The navigation must be read before loadHomeItems, which iterates its items.
        readNavigationArgument()
        homeItems.clear()
        loadHomeItems()
    }

    private fun readNavigationArgument() {
        arguments?.let { args ->
            if (args.containsKey("ARG_CONTENT")) {
                // The cast throws ClassCastException if the stored value is not a Navigation.
                val easyBundle = args.getSerializable("ARG_CONTENT")
                this.navigation = easyBundle as Navigation
            }
        }
    }

    fun reload() {
        isLoading.value = true
        // Clearing first makes the placeholder pass rebuild the sections instead of appending a
        // second set after the old ones.
        homeItems.clear()
        loadHomeItems()
    }

    private fun loadHomeItems() {
        callRequests({

            // Placeholders are built first, so homeItems[index] in the next loop lines up with
            // navigation.items by position.
            for (item in navigation.items) {
                homeItems.add(MimeLixHomeItem(item))
            }
            homeItemsLiveData.value = homeItems

            // For example, with entries [saved_products, offers], index 0 is filled from
            // fetchSavedProducts and index 1 from getShoppingOffers.
            for ((index, item) in navigation.items.withIndex()) {
                // The name checks come before the type check, so the two saved sections need no
                // link or type.
                if (item.name == "saved_products") {
                    val response = mBookmarksRepository.fetchSavedProducts()
                    if (response.isSuccessful) {
                        response.body()?.let {
                            val items = it.data.productPage.embedded?.items
                            if (!items.isNullOrEmpty()) {
                                // Everything returned as a saved product is marked bookmarked.
                                items.forEach { item -> item.isBookmarked = true }
                                homeItems[index].productList = items
                            }else {
                                homeItems[index].isEmpty = true
                            }
                        }
                    }else {
                        // A failed response and an empty list both set isEmpty. A successful
                        // response with a null body leaves isEmpty unchanged.
                        homeItems[index].isEmpty = true
                    }
                }else if (item.name == "saved_articles") {
                    val response = mBookmarksRepository.fetchFirstPage()
                    if (response.isSuccessful) {
                        response.body()?.let {
                            val items = it.data?.items
                            if (!items.isNullOrEmpty()) {
                                items.forEach { item -> item.isActive = true }
                                homeItems[index].postList = items
                            }else {
                                homeItems[index].isEmpty = true
                            }
                        }
                    }else {
                        homeItems[index].isEmpty = true
                    }
                }else if (item.link != null && item.type != null) {
                    when(item.type) {
                        "shopping_products"-> {
                            val response = mMimeLixRepository.getHomeItemProducts(item.link!!)
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    val items = it.productPage.embedded?.items
                                    if (!items.isNullOrEmpty()) {
                                        // Bookmark state comes from the cache manager's ids; the
                                        // == true comparison treats a null result as not
                                        // bookmarked.
                                        items.forEach { item -> item.isBookmarked = mBookmarksRepository.cacheManager.containsId(item.id) == true }
                                        homeItems[index].productList = items
                                    }
                                }
                            }else {
                                homeItems[index].isEmpty = true
                            }
                        }
                        "offers"-> {
                            val response = mMimeLixRepository.getShoppingOffers(item.link!!)
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    homeItems[index].offersList = it.offers
                                }
                            }else {
                                homeItems[index].isEmpty = true
                            }
                        }
                        "articles"-> {
                            val response = mMimeLixRepository.getHomeItemPosts(item.link!!)
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    // Each post is marked active when its id is in the repository
                                    // cache.
                                    it.forEach { item -> item.isActive = mMimeLixRepository.isCached(item.id) }
                                    homeItems[index].postList = it
                                }
                            }else {
                                homeItems[index].isEmpty = true
                            }
                        }
                    }
                }
                // Every section, whether fetched or skipped, leaves the in-progress state and is
                // emitted once, in navigation order.
                homeItems[index].inProgress = false
                homeItemChanged.value = homeItems[index]
            }

            loadingState.value = false
            isLoading.value = false

        }, {
            // The second block clears the same two flags, so the loading indicator stops on this
            // path as well.
            loadingState.value = false
            isLoading.value = false
            it.printStackTrace()
        })
    }

    fun onBookmarkArticle(itemName: String, item: TalnoroArticleResponse) {
        callRequests({
            // The current isActive value picks the request: an active article is removed and an
            // inactive one is added.
            val response = if (item.isActive) mMimeLixRepository.removeBookmark(item.id.toString())
                            else mMimeLixRepository.addBookmark(item.id.toString())
            if (response.isSuccessful) {
                // The cache is updated before the flag is flipped, so this condition still sees
                // the pre-toggle state.
                if (!item.isActive) mMimeLixRepository.addToCache(item.id)
                else mMimeLixRepository.removeFromCache(item.id)
                item.isActive = !item.isActive
                // The section name travels with the article so an observer can tell which section
                // the change belongs to.
                bookmarkedArticle.value = Pair(itemName, item)
            }else {
                // A 401 is reported through unauthorized instead of errorMessage.
                if (response.code() == 401) unauthorized.value = true
                else errorMessage.value = "HTTP: ${response.code()}"
            }
        }, {
            it.printStackTrace()
            errorMessage.value = "Failed to update bookmark"
        })
    }

    fun onBookmarkProduct(item: CardItem) {
        callRequests({
            // Same toggle order as for articles, but it uses the bookmarks repository and the
            // isBookmarked flag.
            val response = if (item.isBookmarked) mBookmarksRepository.unsaveProduct(item.id.toString())
                            else mBookmarksRepository.saveProduct(item.id.toString())
            if (response.isSuccessful) {
                if (!item.isBookmarked) mBookmarksRepository.addBookmark(item.id)
                else mBookmarksRepository.removeBookmark(item.id)
                // Flipped only after a successful response, so a failed request leaves the card's
                // state unchanged.
                item.isBookmarked = !item.isBookmarked
                bookmarkedProduct.value = item
            }else {
                if (response.code() == 401) unauthorized.value = true
                else errorMessage.value = "HTTP: ${response.code()}"
            }
        }, {
            it.printStackTrace()
            errorMessage.value = "Failed to update bookmark product"
        })
    }
}
