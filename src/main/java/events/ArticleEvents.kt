package events

import analytics.events.ArticleAnalyticsKt
import app.analytics.AnalyticsManager
import com.quarelix.android.talnoro.articles.responses.models.ArticleSummary
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse

// The analytics helpers of analytics.events.ArticleAnalyticsKt in the extension form the
// Kotlin screens call them in.

fun AnalyticsManager.getMinItems(): Int = ArticleAnalyticsKt.getMinItems(this)

fun ArticleSummary.toArticlePayload(): TalnoroArticleResponse = ArticleAnalyticsKt.toArticlePayload(this)
