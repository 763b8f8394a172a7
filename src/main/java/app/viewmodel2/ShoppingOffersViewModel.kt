/*
 * Loads offers filtered by a chosen category and keeps that choice. selectedId and selectedName
 * start empty, so the first request goes out unfiltered. Its first successful response seeds
 * categories and selects index 0. After that, selectCategory stores the chosen option's key and
 * value and fetches again with them. refresh sets loading before a fetch, and every fetch outcome
 * sets it back to false. loadSelectedItem and clearCache hand straight through to the repository.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import app.catalog.Offer
import app.catalog.SortOption
import com.quarelix.android.talnoro.addon.responses.models.DataCollectionResponse
import search.SearchService

class ShoppingOffersViewModel(private val mRepository: SearchService) : BaseViewModel() {

    val categories = MutableLiveData<List<SortOption>>()
    val selectedTitle = MutableLiveData<String>()
    val offers = MutableLiveData<List<Offer>>()
    val selectedItem = MutableLiveData<DataCollectionResponse>()
    val loading = MutableLiveData<Boolean>()
    private var selectedId=String()
    private var selectedName=String()
    init {
        loadOffers()
    }

    /**
     * With an empty list the title becomes null and both filter values become empty strings.
     */
    private fun updateSelection(list:List<SortOption>) {
        categories.value = list
        selectedTitle.value = categories.value?.getOrNull(0)?.name
        selectedId = categories.value?.getOrNull(0)?.paramKey ?:""
        selectedName = categories.value?.getOrNull(0)?.paramValue ?:""
    }

    /**
     * A position out of range, such as 5 with 3 categories, gives a null title and empty filters,
     * so the fetch falls back to the unfiltered request.
     */
    fun selectCategory(position: Int) {
        selectedTitle.value = categories.value?.getOrNull(position)?.name
        selectedId = categories.value?.getOrNull(position)?.paramKey ?:""
        selectedName = categories.value?.getOrNull(position)?.paramValue ?:""
        loadOffers()

    }
    fun refresh() {
        // An HTTP response, successful or not, clears this, and so does onError.
        loading.value = true
        loadOffers()
    }
    fun clearCache() {
        mRepository.refresh()
    }
    fun loadSelectedItem() {
        selectedItem.value = mRepository.cacheManager.addonInfo
    }

    private fun loadOffers() {
        callRequests (
            call = {
                val response = mRepository.fetchItems(selectedId,selectedName)
                if (response.isSuccessful) {
                    response.body()?.let { data ->
                        offers.value=data.offers
                        // Categories are filled only once, so later responses never replace the
                        // list while the user switches between entries.
                        if (categories.value.isNullOrEmpty()) {
                            updateSelection(data.categories)
                        }
                    }
                }
                loading.value = false
            },
            onError = {
                loading.value = false
                it.printStackTrace()
            }
        )
    }
}
