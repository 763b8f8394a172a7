package com.quarelix.android.talnoro.articles.responses.models

/*
 * Other names the app's Kotlin sources use for the content models (Java sources name the models
 * themselves): an article is a TalnoroArticleResponse, its site-specific part a TalnoroSpecific,
 * a gallery entry a CaptionLink, a home widget a WidgetFeedsItem and a hashtag link an ArticleTag.
 */
typealias Article = TalnoroArticleResponse
typealias ArticleResponse = TalnoroArticleResponse
typealias TalnoroWpPost = TalnoroArticleResponse
typealias TalnoroArticle = TalnoroArticleResponse
typealias SiteSpecific = TalnoroSpecific
typealias GalleryEntry = CaptionLink
typealias Widget = WidgetFeedsItem
typealias LocalizedLink = ArticleTag
