/*
 * Runs the first article load and then the sticky post load.
 */
package com.pb.editorial.articles

internal suspend fun ArticleListFragment.initialLoadCoroutine() {
    // The sticky post load starts only after this call returns.
    loadArticles(true)
    loadStickyPost(stickyUrl)
}
