package com.pb.editorial.search

import com.pb.editorial.articles.ArticleActivity

/**
 * The extra that SearchActivity puts on the article screen's intent to say that the article was
 * opened from the search results. ArticleActivity's own keys don't name it, and it reads no such
 * extra, so the flag only travels with the intent.
 */
val ArticleActivity.Companion.EXTRA_FROM_SEARCH: String
    get() = "com.talnoro.android.article.fromSearch"
