@file:JvmName("MimeLixLoginScreenCompose")

package app.mimelix.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/** The club's join / log-in screen, as Kotlin composables call it; it draws MimeLixLoginScreenKt. */
@Composable
fun MimeLixLoginScreen(viewModel: LoginViewModel, modifier: Modifier = Modifier) {
    MimeLixLoginScreenKt.MimeLixLoginScreen(viewModel, r1.Modifier.of(modifier), f1.Composer.wrap(currentComposer), 0, 0)
}
