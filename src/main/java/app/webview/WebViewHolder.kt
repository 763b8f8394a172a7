package app.webview

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.talnoro.api.TalnoroApiClient
import com.pb.editorial.ResourceIds
import com.pb.editorial.webview.CustomWebView
import featured.FeaturedStoryFragment
import webview.ArticleWebViewClient

/**
 * A featured story page that shows an article's web page (fragment_webview): links to other
 * articles open in the app through ArticleWebViewClient, and the page's over-scroll and touches
 * switch its host's full screen through CustomWebView.
 */
class WebViewHolder(val talnoroApiClient: TalnoroApiClient, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val webView: CustomWebView = itemView.findViewById(ResourceIds.webView)

    private val progressBar: ProgressBar = itemView.findViewById(ResourceIds.progressBar)

    init {
        webView.settings.apply {
            cacheMode = WebSettings.LOAD_DEFAULT
            javaScriptEnabled = true
            domStorageEnabled = true
            userAgentString = "$userAgentString ${talnoroApiClient.getUserAgent2()}"
        }
        webView.webViewClient = ArticleWebViewClient(itemView.context).also {
            it.talnoroApiClient = talnoroApiClient
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }
    }

    fun setHost(fragment: FeaturedStoryFragment) {
        webView.setFragment(fragment)
    }

    /** Loads the page unless it is already the one shown, so rebinding keeps the reader's place. */
    fun load(url: String) {
        if (webView.url != url) {
            webView.loadUrl(url)
        }
    }
}
