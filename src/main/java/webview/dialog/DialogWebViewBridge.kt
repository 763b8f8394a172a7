@file:JvmName("DialogWebViewBridge")

package webview.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import api.ApiClient

/**
 * The Kotlin face of the decompiled DialogWebViewKt.DialogWebView: callers write
 * DialogWebView(url, apiClient) { ... } and this hands on their composer and dismiss callback.
 */
@Composable
fun DialogWebView(url: String, apiClient: ApiClient<*>, onDismiss: () -> Unit) {
    DialogWebViewKt.DialogWebView(url, apiClient, object : dm.a_2<Unit> {
        override fun invoke() = onDismiss()
    }, f1.Composer.wrap(currentComposer), 0)
}
