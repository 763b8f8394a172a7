@file:JvmName("WebPageViewCompose")

package app.membership

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.talnoro.api.TalnoroApiClient

/** The membership card page, as Kotlin composables call it; it draws MembershipCardHolder.WebPageView. */
@Composable
fun WebPageView(modifier: Modifier = Modifier, url: String, client: TalnoroApiClient? = null) {
    MembershipCardHolder.WebPageView(r1.Modifier.of(modifier), url, client, f1.Composer.wrap(currentComposer), 0, 0)
}
