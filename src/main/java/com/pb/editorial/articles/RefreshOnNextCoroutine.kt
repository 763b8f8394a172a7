/*
 * Provides a suspend callback that reloads articles from the start, without the sticky post.
 */
package com.pb.editorial.articles

internal fun ArticleListFragment.loadPostsForCategory() = object : suspend () -> Unit {
    override suspend fun invoke() {
        loadArticles(true)
    }
}
