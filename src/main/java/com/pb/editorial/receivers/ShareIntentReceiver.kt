/*
 * Logs a Firebase SHARE analytics event when onReceive2 gets an intent that carries an article
 * title extra. The event goes through the injected AnalyticsManager and holds three values: the
 * article id, the package of the component the user shared to, and a fixed "article" content type.
 */
package com.pb.editorial.receivers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import app.share.BaseShareIntentReceiver
import app.util.AnalyticsTracker
import app.analytics.AnalyticsManager
import analytics.AnalyticsEvent

class ShareIntentReceiver : BaseShareIntentReceiver() {

    @Inject
    lateinit var loggingManager: AnalyticsManager

    @Inject
    lateinit var preferences: AnalyticsTracker

    override fun onReceive2(context: Context?, intent: Intent?, cmp: ComponentName?) {

        // A missing intent, missing extras or missing id all give an empty string, so a logged
        // event still carries an item id.
        val articleId = intent?.extras?.getString("com.talnoro.android.article.id") ?: ""

        // Only the title extra decides whether anything is logged; an intent with an id but no
        // title sends no event.
        if (intent != null && intent.extras?.getString("com.talnoro.android.article.title") != null) {
            loggingManager.logEvent(
                AnalyticsEvent(
                    FirebaseAnalytics.Event.SHARE,
                    Bundle().apply {
                        // The method value records which target component the article was shared
                        // through.
                        putString(FirebaseAnalytics.Param.METHOD, cmp?.packageName.toString())
                        putString(FirebaseAnalytics.Param.CONTENT_TYPE, "article")
                        putString(FirebaseAnalytics.Param.ITEM_ID, articleId)
                    }
                )
            )
        }


    }

    companion object

}
