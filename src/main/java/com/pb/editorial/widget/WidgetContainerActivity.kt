/*
 * Hosts a web page for one feed item. onCreate reads the item from the launching intent, shows its
 * title, makes the close button finish the activity, and adds a WebViewFragment for the item's
 * link under a fixed tag. onBackPressed looks up that tag so the page can handle back presses
 * first.
 */
package com.pb.editorial.widget

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quarelix.android.talnoro.articles.responses.models.WidgetFeedsItem
import com.pb.editorial.R
import com.pb.editorial.ResourceIds
import webview.BaseWebViewFragment

class WidgetContainerActivity : InjectableWidgetActivity() {

  override fun onBackPressed() {
    // The default back action runs only when a BaseWebViewFragment is found under the tag and
    // reports that it did not handle the press.
    if (supportFragmentManager.findFragmentByTag(KEY_CONTAINER_WEBVIEW) is BaseWebViewFragment) {
      val webViewFragment = supportFragmentManager.findFragmentByTag(KEY_CONTAINER_WEBVIEW) as BaseWebViewFragment
      if (!webViewFragment.handleBackPressed())
        super.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_mimelix_home_container)
    val item = intent.extras?.get(EXTRA_HOME_ITEM_TYPE) as WidgetFeedsItem
    (findViewById<View>(ResourceIds.titleText) as TextView).text = item.moreTitle
    (findViewById<View>(ResourceIds.closeButton) as ImageView).setOnClickListener { finish() }

    val webViewFragment = WebViewFragment.newInstance(item.moreHref ?: "")
    // On recreation the framework restores the earlier fragment under the same tag, so adding one
    // only on first creation avoids a duplicate.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
          .add(R.id.fragmentContainer, webViewFragment, KEY_CONTAINER_WEBVIEW)
          .commit()
    }
  }

  companion object {
    private const val KEY_CONTAINER_WEBVIEW = "containerWebView"
    private const val EXTRA_HOME_ITEM_TYPE = "EXTRA_HOME_ITEM_TYPE"
  }
}
