package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import app.catalog.ProductPage
import app.catalog.SortOption
import app.catalog.TagCollection
import search.SearchService

class ShoppingSearchPageViewModel(private val mRepository: SearchService) : BaseViewModel() {

    private val defaultCategory: String ="all"
    /**
     * Set in init before any search can run, so startSearch never reads it uninitialised.
     */
    private lateinit var defaultSorting: SortOption
    val searchResults = MutableLiveData<Triple<TagCollection, ProductPage, String>>()

    init {
        loadDefaultSorting()
    }

    private fun loadDefaultSorting(){
        // The draft is read only here, so a later change to it is not seen; with no draft, a
        // default SortOption is used.
        defaultSorting = mRepository.cacheManager.draft?:SortOption()
    }

    /**
     * A missing sort key or value is sent as an empty string, and the category is always "all".
     * The query travels with the tags and page, so observers can tell which search produced them.
     */
    fun startSearch(query:String) {
        callRequests (
            call = {
                val response = mRepository.fetchFiltered(query, defaultCategory, defaultSorting.paramKey?:"", defaultSorting.paramValue?:"")
                if (response.isSuccessful) {
                    response.body()?.let { data ->
                        searchResults.value = Triple(data.tags, data.page,query)

                    }
                }
            },
            onError = { it.printStackTrace() }
        )
    }


}
