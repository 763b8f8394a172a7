/*
 * Holds the state of an article list screen and sends its analytics. Other code emits
 * WidgetEmitData into listFlow, headerFlow and itemFlow. When the lifecycle owner resumes, one
 * coroutine per flow drops repeats with the matching comparator and hands each new value to a
 * collector, which calls dispatchEvent with loggingManager. The paging fields, the post lists and
 * lastArticleId are plain mutable state that callers read and write directly; ItemRefreshCollector
 * both reads and updates lastArticleId.
 */
package com.pb.editorial.articles

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import analytics.events.WidgetEmitData
import app.analytics.AnalyticsManager
import app.util.AppEvents
import app.viewmodel2.BaseViewModel
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import events.ArticleOpenEvent
import logging.AppLogger

class ArticleListFragmentViewModel(val loggingManager: AnalyticsManager)
    : BaseViewModel(), DefaultLifecycleObserver {

    /**
     * The sole responsibility of this function is to dispatch an
     * ArticleOpenEvent for the given article.
     */
    fun trackArticleOpen(article: TalnoroArticleResponse?) {
        // A null article posts nothing.
        if (article != null) {
            val articleId = article.id
            val articleTitleStr = article.title.rendered
            val url = article.link

            val articleOpenEvent = ArticleOpenEvent(articleId, articleTitleStr, url)
            // The event goes to the AppEvents singleton, not to loggingManager.
            AppEvents.getInstance().postShareItem(articleOpenEvent)
        }
    }

    private val collectJobs = mutableListOf<Job>()

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Jobs end when the owner's lifecycleScope is cancelled, for example when the owner is
        // destroyed. Dropping the finished jobs lets the next resume start fresh collectors, while
        // live jobs make repeated resumes return early, so each flow never has two collectors.
        collectJobs.removeAll { !it.isActive }
        if (collectJobs.isNotEmpty()) return
        // The collectors run in the owner's scope, so they stop with the owner. Because the flows
        // replay one value, a new collector gets the latest value at once.
        collectJobs += owner.lifecycleScope.launch {
            itemFlow.distinctUntilChanged(ItemChangeComparator)
                .apply {
                    collect(ItemRefreshCollector(this@ArticleListFragmentViewModel))
                }
        }
        collectJobs += owner.lifecycleScope.launch {
            headerFlow.distinctUntilChanged(HeaderChangeComparator)
                .apply {
                    collect(HeaderCollector(this@ArticleListFragmentViewModel))
                }
        }
        collectJobs += owner.lifecycleScope.launch {
            listFlow.distinctUntilChanged(ListChangeComparator)
                .apply {
                collect(ListCollector(this@ArticleListFragmentViewModel))
            }
        }

    }

    var position: Int = 0

    var refreshCount: Int = 0
        set(newValue) {
            // Logs the old and the new value, for example "refreshcount Updated : 2 -> 3".
            AppLogger.log("refreshcount Updated : $field -> $newValue")
            field = newValue
        }

    var nextPage: Int = 1

    /**
     * Page count of the list, from the server's X-WP-TotalPages header. Until a page has loaded
     * there is just the one.
     */
    var numberOfPages: Int = 1
    var currentPage: Int = 1
                       /**
                        * Has no replay, so a value emitted while nothing is collecting is dropped.
                        */
                       val eventFlow = MutableSharedFlow<WidgetEmitData>(replay = 0)
                       /**
                        * Keeps the last value, so collectors started on a later resume still get
                        * it.
                        */
                       val listFlow = MutableSharedFlow<WidgetEmitData>(replay = 1)
                       val headerFlow = MutableSharedFlow<WidgetEmitData>(replay = 1)
                       val itemFlow = MutableSharedFlow<WidgetEmitData>(replay = 1)
                    val sections = mutableListOf<ArticleListFragment.ListItemType>()
                     val posts = mutableListOf<TalnoroArticleResponse>()
    var featuredPosts = mutableListOf<TalnoroArticleResponse>()
    var category = ""
    var title = ""
    var link = ""
    /**
     * Starts at -1, so that ItemRefreshCollector dispatches the first item with a refreshCount of
     * 0 or more.
     */
    var lastArticleId = -1


}
