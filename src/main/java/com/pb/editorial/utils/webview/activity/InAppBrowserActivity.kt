/*
 * Shows a web page in a WebView, taking the URL, title and back mode from intent extras. onCreate
 * chooses between a back arrow and a close button, sets the title and loads the page. The load
 * sends the stored JWT as a bearer Authorization header and appends the API client's agent to the
 * WebView user agent. Back steps through WebView history before leaving the activity. Subclasses
 * use browserWebView and setTitleText after super.onCreate has run.
 */
package com.pb.editorial.utils.webview.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.talnoro.api.TalnoroApiClient as ApiClient
import app.util.AppPreferences
import com.pb.editorial.R
import java.util.HashMap
import javax.inject.Inject

open class InAppBrowserActivity: InjectableInAppBrowserActivity() {

    /**
     * Each alias below holds the same string as its ARG_ constant, so either name reads the same
     * extra.
     */
    companion object {
        val ARG_URL = "ARG_URL"
        val ARG_TITLE = "ARG_TITLE"
        val ARG_BACK_ENABLED = "ARG_BACK_ENABLED"

        // The screens that open this browser name the same extras by these names.
        val key = ARG_URL
        val urlKey = ARG_URL
        val titleKey = ARG_TITLE
        val backEnabledKey = ARG_BACK_ENABLED
    }

    @Inject
    lateinit var apiClient: ApiClient

    private lateinit var userConfigHelper: AppPreferences

    lateinit var browserWebView: WebView
    /**
     * Read from the extra, and false when the extra is absent.
     */
    private var backEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_in_app_browser)

        val pageUrl = intent.getStringExtra(ARG_URL)
        val pageTitle = intent.getStringExtra(ARG_TITLE)
        backEnabled = intent.getBooleanExtra(ARG_BACK_ENABLED, false)

        userConfigHelper = AppPreferences.getInstance(this@InAppBrowserActivity)

        // Exactly one control is visible: the back arrow when back is enabled, the close button
        // otherwise.
        if (backEnabled) {
            findViewById<AppCompatImageView>(R.id.browserBackButton).visibility = View.VISIBLE
            findViewById<TextView>(R.id.closeButton).visibility = View.GONE
        } else {
            findViewById<AppCompatImageView>(R.id.browserBackButton).visibility = View.GONE
            findViewById<TextView>(R.id.closeButton).visibility = View.VISIBLE
        }

        findViewById<AppCompatImageView>(R.id.browserBackButton)
            .setOnClickListener { onBackClicked(it) }
        findViewById<TextView>(R.id.closeButton)
            .setOnClickListener{ onCloseClicked(it) }

        // A null title leaves the layout's own title text unchanged.
        setTitleText(pageTitle)

        loadPage(pageUrl)
    }

    protected fun setTitleText(text: String?) {
        if (text != null) {
            findViewById<TextView>(R.id.titleTextView).text = text
        }
    }


    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun loadPage(link: String?) {

        // The view is assigned before the empty-link return, so onBackPressed and subclasses find
        // it initialised even when no URL was passed.
        browserWebView = findViewById(R.id.webView)

        if (link.isNullOrEmpty()) {
            return
        }

        // These headers are passed only to this loadUrl call.
        val headers: MutableMap<String, String?> = HashMap()

        headers["Authorization"] = "Bearer ${userConfigHelper.getJwt()}"

        browserWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, progress: Int) {
                super.onProgressChanged(view, progress)
                // The indicator is hidden only at 100 and shown for any lower value; for example,
                // 40 shows it.
                if (progress == 100) {
                    findViewById<ProgressBar>(R.id.progressIndicator).visibility = View.GONE
                } else {
                    findViewById<ProgressBar>(R.id.progressIndicator).visibility = View.VISIBLE
                }
            }
        }

        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        browserWebView.webViewClient = WebViewClient()
        browserWebView.settings.apply {
            // The agent is appended to the existing string once per loadPage call, and loadPage
            // runs once per onCreate.
            userAgentString = "$userAgentString ${apiClient.getUserAgent2()}"
            // JavaScript must be on for page script to run, including script that calls bridges
            // added by subclasses.
            javaScriptEnabled = true
        }

        browserWebView.loadUrl(link, headers)

    }

    override fun onBackPressed() {
        // When there is no page history, back falls through to the normal activity back handling.
        if (browserWebView.canGoBack()) {
            browserWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }


}
