/*
 * Loads the shopping main page and its offers through the search service and exposes each part as
 * LiveData for the screen to observe. Construction starts both requests through callRequests, and
 * each successful body is split across the LiveData fields. The main-page request also writes the
 * sort options and a selected sort into the repository's cacheManager, which
 * ShoppingSearchPageViewModel reads once when it is built. A failed main-page response sets
 * errorMessage; a failed offers response is dropped, and thrown errors are only printed.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import app.catalog.Banners
import app.catalog.CardItem
import app.catalog.ImageInfo
import app.catalog.Offer
import app.catalog.ProductPage
import app.catalog.TagCollection
import search.SearchService

class ShoppingMainPageViewModel(private val mRepository: SearchService) : BaseViewModel() {


    val sectionTitles = MutableLiveData<List<String>>()
    val banners = MutableLiveData<Banners>()
    val sectionPairs = MutableLiveData<Pair<List<CardItem>, List<ImageInfo>>>()
    val paging = MutableLiveData<Pair<TagCollection, ProductPage>>()
    val offers = MutableLiveData<List<Offer>>()

    /**
     * Loading starts at construction; a screen that subscribes later still gets the latest value,
     * since LiveData replays it to new observers.
     */
    init {
        loadShoppingOffers()
        loadShoppingMainPage()
    }

    private fun loadShoppingMainPage() {
        callRequests(
            call = {
                val response = mRepository.fetchSearch("", "")
                if (response.isSuccessful) {
                    response.body()?.also { data ->
                        val sortOptions = data.data.sortOptions
                        // toMutableList copies the options, so later edits to rows leave the
                        // response data untouched.
                        mRepository.cacheManager.rows = sortOptions.toMutableList()

                        val active = sortOptions.filter { it.active == true }
                        // The first option flagged active becomes the selected sort; when
                        // none is flagged, the earlier selection stays.
                        active.firstOrNull()?.let { mRepository.cacheManager.draft = it }

                        sectionTitles.value = data.data.sectionTitles
                        banners.value = data.banners
                        // cards and images are only published when they pair up one to one
                        val cards = data.sections.cards
                        val images = data.sections.images
                        // For example, 3 cards with 2 images publishes nothing, and sectionPairs
                        // keeps whatever value it held before.
                        if (cards != null && images != null && cards.size == images.size) {
                            sectionPairs.value=Pair(cards, images)
                        }
                        // Paging data is published whether or not the sections paired up.
                        paging.value = Pair(data.tags,data.page)
                    }
                } else {
                    // A 404 response, for example, sets the message "HTTP: 404", and none of the
                    // page fields change.
                    errorMessage.value = "HTTP: ${response.code()}"
                }
            },
            onError = { it.printStackTrace() }
        )
    }

    /**
     * Only the offers list is used from this response; both filter arguments are empty.
     */
    private fun loadShoppingOffers() {
        callRequests(
            call = {
                val response = mRepository.fetchItems("", "")
                if (response.isSuccessful) {
                    response.body()?.let { data ->
                        offers.value=data.offers
                    }
                }
            },
            onError = {it.printStackTrace()}
        )
    }

}
