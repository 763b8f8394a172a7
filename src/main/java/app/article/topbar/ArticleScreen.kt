/*
 * Adapts each parameter to the type ArticleFragmentContent.ArticleScreen takes and passes them on
 * in the same order; Java sees this function as a static method of ArticleScreenCompose.
 */
@file:JvmName("ArticleScreenCompose")

package app.article.topbar

import android.view.View
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.analytics.AnalyticsManager
import app.talnoro.api.TalnoroApiClient
import com.pb.editorial.compose.articles.articleFragment.ArticleFragmentViewModel
import web.WebViewInterceptor

/** The article screen, as Kotlin composables call it; it draws ArticleFragmentContent.ArticleScreen. */
@Composable
fun ArticleScreen(
    snackbarHostState: SnackbarHostState,
    viewModel: ArticleFragmentViewModel,
    linkHandler: WebViewInterceptor,
    talnoroApiClient: TalnoroApiClient,
    loggingManager: AnalyticsManager,
    articleView: MutableState<View?>,
    backAction: () -> Unit
) {
    // backAction becomes an object whose invoke calls it, and the current composer goes along,
    // wrapped, as an explicit argument.
    ArticleFragmentContent.ArticleScreen(
        d1.k1_2(snackbarHostState), viewModel, linkHandler, talnoroApiClient, loggingManager,
        f1.k1_2(articleView), object : dm.a_2<Unit> { override fun invoke() = backAction() },
        f1.Composer.wrap(currentComposer), 0, 0
    )
}
