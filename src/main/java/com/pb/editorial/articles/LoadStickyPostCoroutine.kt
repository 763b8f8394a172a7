/*
 * Reports which sticky posts were received by emitting one widget record to the view model's
 * sticky post flow.
 */
package com.pb.editorial.articles

import analytics.events.ItemType
import analytics.events.WidgetEmitData
import com.quarelix.android.talnoro.articles.responses.models.PostList
import retrofit2.Response

/**
 * The record uses the request URL from the raw response, the post ids, or an empty list when posts
 * is null, offset 0, and the current refresh count.
 */
internal suspend fun ArticleListFragment.loadStickyPostCoroutine(response: Response<PostList>, posts: PostList?) =
        viewModel.stickyPostFlow.emit(WidgetEmitData("sticky_posts",
                response.raw().request().url().toString(),
                posts?.map { x -> x.id.toString() } ?: listOf(),
                0,
                ItemType.ARTICLE,
                viewModel.refreshCount
        ))
