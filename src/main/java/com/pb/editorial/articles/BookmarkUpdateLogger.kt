/*
 * Builds a callback for pairs of a string key and an article response; it logs only the article
 * and ignores the key.
 */
package com.pb.editorial.articles

import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import logging.AppLogger

internal fun ArticleListFragment.bookmarkPostLogger() = object : (Pair<String, TalnoroArticleResponse>) -> Unit {
    override fun invoke(it: Pair<String, TalnoroArticleResponse>) {
        AppLogger.instance.log("bookmarkPost update item: ${it.second}")
    }
}
