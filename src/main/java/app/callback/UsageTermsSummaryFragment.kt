/*
 * Shows a usage-terms summary page in a WebView and records the user's acceptance. onViewCreated
 * wires both buttons and a WebViewClient that shows the progress bar and dims the buttons while a
 * page loads, then restores them when it finishes. onResume takes the MobileConfig from AppState,
 * keeps it and loads the summary link. Tapping agree stores the terms version in AppPreferences
 * and runs the host context if it is an ActionCallback. Tapping learn more opens the learn-more
 * link in a Custom Tab.
 */
package app.callback

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import app.util.AppPreferences
import app.util.AppState
import com.pb.editorial.R
import com.pb.editorial.ResourceIds
import config.MobileConfig

/**
 * Fragment to display usage terms summary.
 */
class UsageTermsSummaryFragment : Fragment() {

    /**
     * The AppState singleton is fetched once, when the fragment is constructed, but its
     * mobileConfig is read again on every resume, so a config that appears later is picked up on
     * the next onResume.
     */
    private val configProvider : AppState = AppState.getInstance()
    /**
     * Assigned only in onResume when AppState has a non-null config; loadTermsPage, onAgreeTapped
     * and openTermsUrl all read it and need that assignment to have happened first.
     */
    protected lateinit var mobileConfig : MobileConfig

    override fun onResume() {
        super.onResume()
        // With a null config nothing is loaded, and mobileConfig keeps its earlier value or stays
        // unassigned.
        configProvider.mobileConfig?.also {
            mobileConfig = it
            loadTermsPage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ResourceIds.agree_button).setOnClickListener { onAgreeTapped(it) }
        requireView().findViewById<Button>(ResourceIds.learn_more_button).setOnClickListener { openTermsUrl(it) }

        val webView : WebView = requireView().findViewById(ResourceIds.web_view)
        // The two callbacks mirror each other: onPageStarted dims and disables both buttons, and
        // onPageFinished re-enables them, so neither button can be used while a page is loading.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // getView() can be null if the callback fires after the view is gone, and the ?.
                // chain then does nothing.
                getView()?.findViewById<ProgressBar>(ResourceIds.progress_bar)?.visibility = VISIBILITY_GONE
                listOf<Button?>(
                    getView()?.findViewById(ResourceIds.agree_button),
                    getView()?.findViewById(ResourceIds.learn_more_button)
                ).forEach {
                    it?.isEnabled = true
                    it?.alpha = 1.0f
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                getView()?.findViewById<ProgressBar>(ResourceIds.progress_bar)?.visibility = View.VISIBLE
                listOf<Button?>(
                    getView()?.findViewById(ResourceIds.agree_button),
                    getView()?.findViewById(ResourceIds.learn_more_button)
                ).forEach {
                    it?.isEnabled = false
                    it?.alpha = 0.5f
                }
            }
        }
    }

    protected fun loadTermsPage() {
        val privacyInfo = mobileConfig.usageTerms
        val webView : WebView = requireView().findViewById(ResourceIds.web_view)
        // Appends a fixed suffix to the string resource, so a resource value "X" yields "X/2.5.5";
        // it is set before either load branch runs.
        webView.settings.userAgentString = "${getString(R.string.webview_user_agent)}/2.5.5"
        // TextUtils.isEmpty treats null and "" alike, so both take the blank-page branch.
        if (TextUtils.isEmpty(privacyInfo.summaryLink)) {
            // No summary link: load a blank page.
            webView.loadData(" ", "text/html", "UTF-8")
        } else {
            webView.loadUrl(privacyInfo.summaryLink)
        }
    }

    protected fun onAgreeTapped(view: View) {
        Log.d("UsageTermsSummaryFrag", "tapped agree button")
        val ctx = context
        ctx?.let {
            val privacyInfo = mobileConfig.usageTerms
            // The accepted revision stored here is usageTerms.version; if the context is null,
            // nothing is stored and no callback runs.
            AppPreferences.FACTORY.getInstance(it).setPolicyRevisionAccepted(privacyInfo.version)
            (it as? ActionCallback)?.run()
        }
    }

    protected fun openTermsUrl(view: View) {
        // A null or empty link returns silently without opening a tab.
        if (TextUtils.isEmpty(mobileConfig.usageTerms.learnMoreLink)) return
        context?.also {
            CustomTabsIntent.Builder().build().launchUrl(it, Uri.parse(mobileConfig.usageTerms.learnMoreLink))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_usage_terms_summary, container, false)
    }

    companion object {
        /**
         * Alias of View.GONE, read in onPageFinished to hide the progress bar.
         */
        private val VISIBILITY_GONE = View.GONE
    }
}
