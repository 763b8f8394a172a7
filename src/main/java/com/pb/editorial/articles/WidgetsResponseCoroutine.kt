package com.pb.editorial.articles

import androidx.recyclerview.widget.RecyclerView
import com.quarelix.android.talnoro.articles.responses.models.WidgetBreakResponse
import com.pb.editorial.ViewIds
import retrofit2.Response

/**
 * Stores the widget feeds from the response, or null when the body is missing. It rebuilds the
 * enum list and adapter, then redraws the whole list. It skips the redraw if the fragment has no
 * view.
 */
internal suspend fun ArticleListFragment.widgetsResponseCoroutine(res: Response<WidgetBreakResponse>)  {
    widgetList = res.body()?.widgetFeeds?.toList()
    refreshEnumList()
    refreshAdapterOf()
    view?.findViewById<RecyclerView>(ViewIds.articleRecyclerView)?.adapter?.notifyDataSetChanged()
}
