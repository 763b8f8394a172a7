/*
 * Loads the next article page when scrolling asks for more.
 */
package com.pb.editorial.articles

internal suspend fun ArticleListFragment.loadMoreCoroutine() {
    loadArticles(false)
}
