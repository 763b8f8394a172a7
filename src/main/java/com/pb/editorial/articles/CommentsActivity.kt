/*
 * Shows an article's comments in a WebView. It loads a raw HTML template after putting the app id
 * and the HTML-encoded article URL into it, using the base URL from UserConfigHelper. When the
 * page opens a window by script, a child WebView is added to webViewContainer and passed back
 * through WebViewTransport. When any page finishes on the close-popup path, the container is
 * cleared and the template loaded again. Swipe-to-refresh reloads the cached HTML. onCreate must
 * set articleUrl and userConfigHelper before setupWebView runs, because loadComments reads both.
 */
package com.pb.editorial.articles

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import util.UserConfigHelper
import app.util.OrientationKt.isTablet
import app.util.CrashlyticsLogKt.logToCrashlytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pb.editorial.R
import kotlinx.android.synthetic.main.activity_comments.*
import java.io.IOException

/**
 * Activity for user to view and add comments to an article.
 * It handles a fb login popup on the webview.
 */
class CommentsActivity : CommentsBaseActivity() {

    /**
     * Must be set before setupWebView, since loadComments and onCommentsRefreshed read it.
     */
    protected lateinit var userConfigHelper: UserConfigHelper
    /**
     * Cached template output from loadComments. It stays null when no URL was given or the
     * template could not be read; refresh then only stops the spinner.
     */
    private var commentsHtml: String? = null
    protected var articleUrl: String? = null
    /**
     * The most recent popup WebView made by onCreateWindow; each new popup replaces it.
     */
    protected var webView: WebView? = null

    /**
     * The Crashlytics instance is fetched on the first getCrashlytics call and reused after that.
     */
    private val crashlyticsLazy = lazy(FirebaseCrashlyticsProvider)
    override fun getCrashlytics(): FirebaseCrashlytics = crashlyticsLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comments)

        closeImageView.setOnClickListener { onCloseClicked(it) }

        // Without this extra, articleUrl stays null and no comments are loaded.
        if (intent.hasExtra("com.talnoro.article.url")) {
            articleUrl = intent.getStringExtra("com.talnoro.article.url")
        }

        userConfigHelper = UserConfigHelper.getInstance(this)

        applyOrientation()
        setupWebView()
    }

    protected open fun applyOrientation() {
        // Tablets may rotate freely; phones are locked to portrait.
        if (isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected open fun setupWebView() {
        // First-party and third-party cookies are accepted for webViewView.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        WebView.setWebContentsDebuggingEnabled(false)
        cookieManager.setAcceptThirdPartyCookies(webViewView, true)
        with(webViewView.settings) {
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            javaScriptEnabled = true
            // Multiple windows together with script-opened windows make window requests reach
            // CommentsWebChromeClient.onCreateWindow.
            setSupportMultipleWindows(true)
            javaScriptCanOpenWindowsAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webViewView.webViewClient = CommentsWebViewClient()
        webViewView.webChromeClient = CommentsWebChromeClient()
        // An IOException while reading the template is logged and recorded, and the WebView is
        // left without content.
        try {
            if( articleUrl != null ) {
                loadComments( articleUrl!! )
            }
        } catch (ex: IOException) {
            logToCrashlytics( crashlytics, android.util.Log.ERROR, "CommentsActivity", "failed to load fb comment template" )
            crashlytics.recordException(ex)
        }

        commentsSwipeRefresh.setOnRefreshListener { onCommentsRefreshed() }
    }

    /**
     * Finishes with no exit animation.
     */
    protected open fun closeActivity() {
        finish()
        overridePendingTransition(0, 0)
    }

    private fun loadComments(articleUrl: String) {
        // Reads the whole template and replaces every {fb.id} and {fb.commentUrl}. For example,
        // the URL "a?x=1&y=2" is inserted as "a?x=1&amp;y=2".
        commentsHtml = resources.openRawResource(R.raw.comments_template).bufferedReader().use { it.readText() }
            .replace("{fb.id}", getString(R.string.facebook_app_id) )
            .replace("{fb.commentUrl}", TextUtils.htmlEncode(articleUrl))
        commentsHtml?.let {
            val baseUrl = userConfigHelper.getBaseUrl();
            // Loaded with the configured base URL, so relative references in the template resolve
            // against it.
            webViewView.loadDataWithBaseURL( baseUrl,
                                             it,
                                             "text/html",
                                             "UTF-8",
                                         null )
        }
    }

    protected open fun hideProgress() {
        commentsProgressBar.visibility = View.GONE
    }

    protected open fun showProgress() {
        commentsProgressBar.visibility = View.VISIBLE
    }


    /**
     * Reuses the cached HTML rather than reading the resource again. The refresh indicator is
     * cleared even when nothing was reloaded.
     */
    private fun onCommentsRefreshed() {
        if (commentsHtml != null) {

            webViewView.loadDataWithBaseURL(userConfigHelper.getBaseUrl(), commentsHtml!!,
                "text/html", "UTF-8", null)
        }

        commentsSwipeRefresh.isRefreshing = false
    }

    private fun onCloseClicked(view: View) {
        closeActivity()
    }

    /**
     * Serves both webViewView and each popup WebView.
     */
    private inner class CommentsWebViewClient : WebViewClient() {

        //the path whenever it reaches a fb popup close
        private val closePopupPath = "/plugins/close_popup.php?reload"

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            showProgress()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            hideProgress()

            //check if its the close popup path
            if (url != null && url.contains(closePopupPath) && articleUrl != null) {
                val articleUrlVal = articleUrl
                articleUrlVal?.let {
                    //remove webview from container
                    webViewContainer?.let {
                        it.removeAllViews()
                    }
                    showProgress()
                    loadComments( it )
                }
            }
        }

        /**
         * Uses the default behavior, so the WebView loads each URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    private inner class CommentsWebChromeClient : WebChromeClient() {

        /**
         * Returning true tells the WebView that a window was made. A null resultMsg still adds the
         * view but sends nothing.
         */
        override fun onCreateWindow(view: WebView?,
                                    isDialog: Boolean,
                                    isUserGesture: Boolean,
                                    resultMsg: Message?): Boolean {

            //a facebook sdk popup was selected. construct a new web view
            //and add it to our frame layout
            webView = WebView(this@CommentsActivity).also { view ->
                view.webViewClient = CommentsWebViewClient()
                view.settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    setSupportMultipleWindows( true )
                }
                view.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Here this is the chrome client itself, so windows opened from a popup also come
                // back to onCreateWindow.
                view.webChromeClient = this //required
            }

            webViewContainer?.addView(webView)

            // The requesting WebView receives the new view through the WebViewTransport in
            // resultMsg; sendToTarget finishes the handoff.
            val transport = resultMsg?.obj
            if (transport is WebView.WebViewTransport) {
                transport.webView = webView
            }

            resultMsg?.sendToTarget()
            return true
        }

        override fun onConsoleMessage(cm: ConsoleMessage?): Boolean {
            return super.onConsoleMessage(cm)
        }
    }

    companion object {
        const val cacheSize = 8
    }
}
