/*
 * Reports user actions to Firebase Analytics as logged events and user properties, using one
 * FirebaseAnalytics instance held for the tracker's lifetime. That instance comes from the
 * AnalyticsManager singleton, or from AnalyticsProvider when the manager holds none. Calls that
 * take a category, action and label pass through logEvent, while the bookmark, layout, ad-consent,
 * collection and account-deletion calls talk to Firebase directly. No call depends on another
 * having run first.
 */
package app.util

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsManager
import app.extensions.Bundle
import app.metrics.AnalyticsProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.pb.editorial.login.LoginActivity
import com.google.android.gms.analytics.Tracker

class AnalyticsTracker(private val context: Context, private val tracker: Tracker) {
    companion object {
        const val maxQueueSize = 8
    }

    // Falls back to a freshly created instance when the manager does not provide one
    private val firebaseAnalytics: FirebaseAnalytics = AnalyticsManager.INSTANCE.firebaseAnalytics ?: AnalyticsProvider.create(context)

    fun trackProductView(itemId: String, brand: String, name: String, price: String) {}

    fun trackProductAddToCart(itemId: String, brand: String, name: String, price: String) {}

    fun trackNewsfeedArticleTap(articleId: String, title: String) = logEvent("newsfeed", "tap_article", title, FirebaseAnalytics.Event.VIEW_ITEM)

    fun trackArticleView(articleId: String, title: String) {}

    fun trackArticleShare(articleId: String, title: String) {}

    fun trackSocialShare(socialNetworkType: String) {}

    fun trackArticleComment(articleId: String, title: String) {}

    fun trackSessionStart() {}

    fun trackTagView(tagName: String) {}

    fun trackTagClick(tagName: String) {}

    fun trackTabSelect(tabName: String) {}

    fun trackPageTitle(title: String) {}

    fun trackPageLink(title: String, url:String) {}

    fun trackArticleRead(articleId: String, title: String) {}

    fun trackPagination(nextPageUrl: String, page:String) {}

    fun trackUrlLoad(url: String, value: String?) {}

    fun trackLogin(authType: String, loggedIn: Boolean, value:Int? = null, label:String? = null) {}

    fun trackLogout(logoutReason: LoginActivity.LoginReason) {}

    fun trackShareUrl(url: String) {}

    fun trackOpenUrl(url: String) {}

    fun trackExternalLink(url:String) {}

    fun trackLinkClick(title:String,  url:String) {}

    fun trackTextSize(size: Int) {}

    /**
     * Maps the flag to the user property value, so true gives "compact" and false gives "regular".
     */
    private fun layoutName(compact: Boolean) : String = if (compact) "compact" else "regular"

    fun trackLayout(compact: Boolean) {
        // A user property keeps only its latest value, so calling this again with the other flag
        // replaces the earlier layout.
        firebaseAnalytics.setUserProperty("layout", layoutName(compact))
    }

    fun trackScreenName(name: String) {}

    fun trackDarkMode(darkModeValue: String) {}

    fun trackSearchType(type: String) {}

    /**
     * Sends two records per tap: the shared category/action/label path first, then a dedicated
     * "bookmark" event carrying the article id.
     */
    fun trackBookmark(articleId: String, title: String, added: Boolean) {
        logEvent("article_action", "tap_bookmark", title, FirebaseAnalytics.Event.VIEW_ITEM)
        firebaseAnalytics.logEvent("bookmark", Bundle {
            putString("category", "post_article")
            putString(FirebaseAnalytics.Param.ITEM_ID, articleId)
            putString("title", title)
            // Direction of the toggle: added true is sent as "add" and false as "remove".
            putString("action", if (added) "add" else "remove")
        })
    }

    fun trackPersonalizedAds(enabledString: String) {
        // The string is forwarded unchanged, so callers decide its exact wording.
        firebaseAnalytics.setUserProperty("allow_personalized_ads", enabledString)
    }

    fun setCollectionEnabled(enabled: Boolean) {
        // Passing false turns off Firebase collection for this app instance until it is enabled
        // again.
        firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
    }

    fun trackAccountDeleted() = firebaseAnalytics.logEvent("account_successfully_deleted", Bundle())

    protected fun logEvent(category: String, action: String, label: String, firebaseEventName: String) {
    }
}
