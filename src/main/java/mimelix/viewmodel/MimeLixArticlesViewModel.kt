/*
 * Serves a paged list of articles and tracks loading, refresh, unauthorized and single-article
 * update state for observers. The paged list is built once and piped into pagedArticles through a
 * MediatorLiveData. Later reloads keep that list and invalidate its data source, so the factory
 * builds a new page source. The boundary callback clears the loading and refresh flags once the
 * first load ends. Bookmark toggling goes through callRequests and changes the cache and isActive
 * only after a successful response.
 */
package mimelix.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.feed.AddonRequestManager
import app.feed.ArticlePageSource
import app.viewmodel2.BaseViewModel
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse

class MimeLixArticlesViewModel(private val arguments: Bundle?,
                               private val mRepository: AddonRequestManager
) : BaseViewModel() {

    /**
     * Stays null until the first loadArticles call and then keeps the same LiveData for every
     * reload.
     */
    private var articlesPagedList: LiveData<PagedList<TalnoroArticleResponse>>? = null
    private var reloadCount = 0
    /**
     * Pages hold 10 items, and with placeholders off the list size counts only loaded items.
     */
    private val PAGE_SIZE = 10

    private val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
        .setPageSize(PAGE_SIZE)
        .setEnablePlaceholders(false)
        .build()

    private val boundaryCallback = object : PagedList.BoundaryCallback<TalnoroArticleResponse>() {
        // An empty first load ends both the loading and refreshing indicators.
        override fun onZeroItemsLoaded() {
            super.onZeroItemsLoaded()
            loadingState.value = false
            loadingCase.value = false
            refreshingState.value = false
        }

        override fun onItemAtFrontLoaded(itemAtFront: TalnoroArticleResponse) {
            super.onItemAtFrontLoaded(itemAtFront)
            loadingState.value = false
            loadingCase.value = false
            refreshingState.value = false
        }
    }

    private val loadingCase = MutableLiveData<Boolean>()
    val pagedArticles = MediatorLiveData<PagedList<TalnoroArticleResponse>>()
    private val unauthorizedCase = MutableLiveData<Boolean>()

    val updatedArticle = MutableLiveData<TalnoroArticleResponse>()
    val refreshingState = MutableLiveData<Boolean>()
    val loading
        get() = loadingState
    val unauthorized
        get() = unauthorizedCase

    /**
     * Must stay below the field declarations, because loadArticles reads pagedListConfig,
     * boundaryCallback, loadingCase and pagedArticles, which are set in declaration order.
     */
    init {
        loadArticles()
    }

    private fun loadArticles() {
        loadingCase.value = true
        // An existing paged list is reloaded by invalidating its data source
        articlesPagedList = articlesPagedList?.run {
            value?.dataSource?.invalidate()
            return@run this
        } ?: LivePagedListBuilder(object : DataSource.Factory<String, TalnoroArticleResponse>() {
            override fun create(): DataSource<String, TalnoroArticleResponse> {
                return createDataSource()
            }
        }, pagedListConfig).also {
            it.setBoundaryCallback(boundaryCallback)
        }.build().also {
            pagedArticles.addSource(it) { list ->
                pagedArticles.value = list
            }
        }
    }

    /**
     * The refreshing flag stays true until the boundary callback reports the first item or an
     * empty result.
     */
    fun refresh() {
        refreshingState.value = true
        reloadCount = reloadCount.inc()
        loadArticles()
    }

    fun markArticleRead(item: TalnoroArticleResponse) {
        // isActive mirrors whether the repository holds a cache entry for this id.
        item.isActive = mRepository.isCached(item.id)
        updatedArticle.value = item
    }

    /**
     * Missing arguments or a missing ARG_URL key both fall back to an empty string.
     */
    private fun createDataSource(): ArticlePageSource =
            mRepository.createArticlePageSource(arguments?.getString("ARG_URL", "") ?: "", {
            })

    fun bookmarkArticle(item: TalnoroArticleResponse) {
        callRequests({
            // An article with isActive true gets the alternate request, and then its cache entry is
            // removed.
            val response = if(item.isActive) {
                mRepository.removeBookmark(item.id.toString())
            } else {
                mRepository.addBookmark(item.id.toString())
            }

            when {
                // On success the cache is updated first, then isActive flips, so the next call
                // sends the opposite request. For example, false leads to addBookmark, addToCache,
                // then true.
                response.isSuccessful -> {
                    if (!item.isActive) {
                        mRepository.addToCache(item.id)
                    } else {
                        mRepository.removeFromCache(item.id)
                    }
                    item.isActive = !item.isActive
                    updatedArticle.value = item
                }
                // A 401 response only raises unauthorized, and any other failure such as 500 shows
                // "HTTP: 500". In both cases the cache and isActive stay unchanged.
                response.code() == 401 -> unauthorizedCase.value = true
                else -> errorMessage.value = "HTTP: ${response.code()}"
            }
        }, { throwable ->
            throwable.printStackTrace()
            // A thrown request also leaves the item and the cache untouched.
            errorMessage.value = "Failed to update bookmark"
        })
    }

    fun isLoggedIn(): Boolean {
        return mRepository.isCurrentLanguageEnabled()
    }

    fun hasSession(): Boolean {
        return mRepository.isCompactLayout()
    }
}
