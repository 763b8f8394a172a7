/*
 * Shows one web page in a fragment. newInstance stores the URL in the arguments, onCreate reads it
 * back into httpUrl, and onViewCreated configures the layout's web view and loads that URL. A
 * chrome client shows the layout's progress bar while the page loads and hides it when loading
 * completes. talnoroApiClient is read in onViewCreated, so it must be injected by then.
 */
package com.pb.editorial.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import app.talnoro.api.TalnoroApiClient
import com.pb.editorial.R
import com.pb.editorial.ResourceIds
import com.pb.editorial.webview.CustomWebView
import javax.inject.Inject

class WebViewFragment : InjectableWidgetFragment() {
  @Inject
  lateinit var talnoroApiClient: TalnoroApiClient

  /**
   * Set only from the arguments in onCreate; with no arguments it stays null, and onViewCreated
   * then configures and loads nothing.
   */
  private var httpUrl: String? = null
  private var webView: WebView? = null



  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      // The cast is nullable, so a layout without this id stores null here.
      setWebView(view.findViewById<View>(ResourceIds.webView) as CustomWebView?)
      if (httpUrl != null){
          (view.findViewById<View>(ResourceIds.webView) as CustomWebView).settings.apply {
              cacheMode = WebSettings.LOAD_DEFAULT
              javaScriptEnabled = true
              domStorageEnabled = true
              setSupportMultipleWindows(true)
              // Appends the client's string to the web view's default user agent, separated by a
              // space.
              userAgentString = "${(view.findViewById<View>(ResourceIds.webView) as CustomWebView).settings.userAgentString} ${talnoroApiClient.getUserAgent2()}"
          }
          (view.findViewById<View>(ResourceIds.webView) as CustomWebView).webChromeClient = object : WebChromeClient() {
              override fun onProgressChanged(view: WebView, newProgress: Int) {
                  super.onProgressChanged(view, newProgress)
                  // Progress runs from 0 to 100; only 100 hides the bar, so values such as 40 or
                  // 99 keep it visible.
                  if (newProgress == 100) {
                      (this@WebViewFragment.view?.findViewById<View>(ResourceIds.progressBar) as? ProgressBar)?.visibility = View.GONE
                  } else {
                      (this@WebViewFragment.view?.findViewById<View>(ResourceIds.progressBar) as? ProgressBar)?.visibility = View.VISIBLE
                  }
              }
          }
          (view.findViewById<View>(ResourceIds.webView) as CustomWebView).loadUrl(httpUrl!!)
      }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.apply {
      // A missing key gives an empty string rather than null, so onViewCreated still configures
      // the view and loads it.
      httpUrl = getString(HTTP_URL, "")

    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
      inflater.inflate(R.layout.fragment_webview, container, false)

  companion object {

    private const val HTTP_URL = "com.pb.editorial.widget.WebViewFragment.HTTP_URL"

    // The URL travels in the arguments bundle, so it is restored with the fragment after
    // recreation.
    fun newInstance(url: String): WebViewFragment {
      val bundle = Bundle()
      bundle.putString(HTTP_URL, url)
      val fragment = WebViewFragment()
      fragment.arguments = bundle
      return fragment
    }
  }

  fun setWebView(webView: WebView?) {
    this.webView = webView
  }
}
