/*
 * Reacts to each tapped hashtag emitted on the AppEvents link stream by asking for the main page
 * and then pushing an ArticleListFragment for that tag into the main content container. Errors are
 * only logged, and completion does nothing.
 */
package app.home

import android.util.Log
import app.util.AppEvents
import com.quarelix.android.talnoro.articles.responses.models.ArticleTag
import com.pb.editorial.R
import com.pb.editorial.articles.ArticleListFragment
import io.reactivex.observers.DisposableObserver

internal class HashtagLinkObserver(private val appEvents: AppEvents,
                                   private val tabs: HomeTabsFragment)
    : DisposableObserver<ArticleTag>() {

    override fun onError(e: Throwable) {
        Log.e(HomeTabsFragment.tag, "failed to process hashtag tap", e)
    }

    override fun onNext(link: ArticleTag) {
        // The main-page request is posted even when the fragment manager is null and no list is
        // shown. A null url or displayMode becomes an empty string. The back-stack entry lets back
        // return to the tabs, running the right-to-left slides in reverse.
        appEvents.postMainPageRequested(true)

        val fragmentManager = tabs.fragmentManager
        if (fragmentManager != null) {
            val transaction = fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left,
                            R.anim.slide_in_from_left,
                            R.anim.slide_out_to_right)

            transaction.replace(R.id.mainContentContainer,
                    ArticleListFragment.newInstance(link.url ?: "", link.name, link.displayMode ?: "", true))
                    .addToBackStack(null)
                    .commit()
        }
    }

    override fun onComplete() {

    }
}
