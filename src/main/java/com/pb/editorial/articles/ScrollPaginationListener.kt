/*
 * Listens to list scrolling for two jobs: reporting viewed items for analytics and fetching the
 * next page. Each scroll event first compares positions modulo the max item count and may launch
 * tracking. Then, unless a load is running, it loads more when the last visible row is within the
 * prefetch distance of the end.
 */
package com.pb.editorial.articles

import analytics.events.getMaxItems
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pb.editorial.ViewIds
import config.AppConfig
import kotlinx.coroutines.launch
import logging.AppLogger

internal class ScrollPaginationListener(
        private val listView: RecyclerView,
        private val fragment: ArticleListFragment
) : RecyclerView.OnScrollListener() {

    /**
     * With a prefetch distance of 3 and 20 items, a last visible row of 17 gives 17 + 3 >= 20, so
     * this is true. It returns false when the fragment has no view.
     */
    private fun isNearBottom(): Boolean {
        val rv = fragment.view?.findViewById<RecyclerView>(ViewIds.articleRecyclerView)
                ?: return false
        val layoutManager = rv.layoutManager as LinearLayoutManager
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        val threshold = ArticleListFragment.prefetchDistance
        return (lastVisibleItem + threshold) >= totalItemCount
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val effectiveTotal = (listView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        // With a max of 10, totalPages 12 gives 2 and a last visible row of 15 gives 5. Since 2 <
        // 5, tracking is launched.
        val totalRemainingVisualEffectiveItemPerSubset = fragment.viewModel.totalPages % getMaxItems(AppConfig)
        val totalRemainingRecyclerViewVisualEffectiveItem = effectiveTotal % getMaxItems(AppConfig)
        if (totalRemainingVisualEffectiveItemPerSubset < totalRemainingRecyclerViewVisualEffectiveItem) {
            AppLogger.instance.log("vm.lastSeenPosition ${fragment.viewModel.totalPages} ;;; lastPosition $effectiveTotal")
            fragment.lifecycleScope.launch {
                fragment.scrollTrackingCoroutine()
            }
        }

        if (fragment.isLoading) return
        if (!isNearBottom()) return
        // The page is raised before the launch. A later scroll event then sees the new page before
        // this load finishes.
        if (fragment.viewModel.page < fragment.viewModel.nextPage) {
            fragment.viewModel.page++
            fragment.lifecycleScope.launch {
                fragment.loadMoreCoroutine()
            }
        }
    }
}
