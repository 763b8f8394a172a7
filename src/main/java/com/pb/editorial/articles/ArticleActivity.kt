/*
 * Shows either an article list or a single article in one content container, chosen from intent
 * extras. buildIntent writes those extras under the keys the getters return. onCreate reads them
 * into fields, with list mode first and then a fixed priority among article sources, records any
 * referral, and sets the orientation before loadContentFragment picks a fragment from the same
 * fields. As the video fullscreen handler it hides the system UI and forces landscape while
 * fullscreen, and restores the tablet or phone orientation afterwards. The ads controller is
 * created lazily and used only when the show-ad extra was true.
 */
package com.pb.editorial.articles

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.AdsController
import app.analytics.AnalyticsManager
import app.article.topbar.ArticleFragmentCompose
import app.tracking.WelredorTracker
import app.util.ReferralUrlHolder
import app.util.OrientationKt.isTablet
import app.video.VideoFullscreenHandler
import analytics.ScreenViewParams
import com.quarelix.android.talnoro.articles.responses.models.TalnoroWpPost
import com.pb.editorial.R
import com.pb.editorial.ResourceIds

class ArticleActivity : ArticleBaseActivity(), VideoFullscreenHandler {

    /**
     * Stays false unless the intent carries the show-ad extra as true.
     */
    private var showAd: Boolean = false

    /**
     * -1 means no ID was passed; loadContentFragment uses it only when greater than zero, so 0
     * also falls through to the URL.
     */
    private var articleId: Long = -1

    /**
     * Holds the list URL in list mode and the article URL otherwise, so it means different things
     * depending on openArticleList.
     */
    private var articleUrl: String = ""

    private var listName: String = ""

    private var listDisplay: String = ""

    private var showAppBar: Boolean = true

    private var talnoroArticle: TalnoroWpPost? = null

    private var openArticleList = false

    lateinit var loggingManagerHelper: WelredorTracker

    lateinit var loggingManager: AnalyticsManager

    /**
     * First touched in onDestroy, and only when showAd is true, so loggingManagerHelper must be
     * set before then.
     */
    internal val presenter: AdsController by lazy {
        AdsController(this, loggingManagerHelper)
    }

    companion object {

        private val EXTRA_SHOW_AD = "com.talnoro.android.article.show.ad"

        private val EXTRA_OPEN_ARTICLE_LIST = "com.talnoro.open.article.list"

        private val EXTRA_ARTICLE = "com.talnoro.android.article"

        private val EXTRA_ARTICLE_URL = "com.talnoro.android.article.url"

        private val EXTRA_ARTICLE_ID = "com.talnoro.android.article.id"

        private val EXTRA_REFERRAL = "com.talnoro.android.article.referal"

        private val EXTRA_LIST_NAME = "com.talnoro.articleList.name"

        private val EXTRA_LIST_DISPLAY = "com.talnoro.articleList.display"

        private val EXTRA_LIST_URL = "com.talnoro.articleList.url"

        private val EXTRA_SHOW_APP_BAR = "com.talnoro.articleList.showAppBar"


        fun getOpenListKey() = EXTRA_OPEN_ARTICLE_LIST

        fun getArticleKey() = EXTRA_ARTICLE

        fun getArticleIdKey() = EXTRA_ARTICLE_ID

        fun getListNameKey() = EXTRA_LIST_NAME

        fun getListDisplayKey() = EXTRA_LIST_DISPLAY

        fun getListUrlKey() = EXTRA_LIST_URL

        fun getShowAppBarKey() = EXTRA_SHOW_APP_BAR

        fun getArticleUrlKey() = EXTRA_ARTICLE_URL

        fun getShowAdKey() = EXTRA_SHOW_AD

        fun getReferralKey() = EXTRA_REFERRAL

        /**
         * Always adds the open-list flag as true and a list URL, even an empty one, so onCreate
         * takes the list branch for intents built here.
         */
        fun buildIntent(
            context: Context,
            listUrl: String = "",
            listName: String = "",
            listDisplay: String = "",
            referral: String = "",
            article: TalnoroWpPost? = null,
            showAppBar: Boolean? = true,
            showAd: Boolean? = null
        ) = Intent(context, ArticleActivity::class.java).apply {
            putExtra(getOpenListKey(), true)
            putExtra(getListUrlKey(), listUrl)
            putExtra(getListNameKey(), listName)
            putExtra(getListDisplayKey(), listDisplay)
            putExtra(getShowAppBarKey(), showAppBar)
            article?.let {
                putExtra(getArticleKey(), it)
            }
            putExtra(getReferralKey(), referral)
            // Added only when non-null, so onCreate falls back to false otherwise.
            showAd?.let {
                putExtra(getShowAdKey(), it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article)
        showAd = intent.getBooleanExtra(EXTRA_SHOW_AD, false)
        // List mode needs both the flag and a list URL extra. Example: flag true but no URL extra
        // gives article mode.
        openArticleList = intent.getBooleanExtra(EXTRA_OPEN_ARTICLE_LIST, false) && intent.hasExtra(EXTRA_LIST_URL)
        // The referral is updated only when the extra is present as a string.
        if (intent.getStringExtra(EXTRA_REFERRAL) != null) {
            ReferralUrlHolder.INSTANCE.updateReferralUrl(intent.getStringExtra(EXTRA_REFERRAL) ?: "")
        }

        if (openArticleList) {
            listName = intent.getStringExtra(EXTRA_LIST_NAME) ?: ""
            listDisplay = intent.getStringExtra(EXTRA_LIST_DISPLAY) ?: ""
            articleUrl = intent.getStringExtra(EXTRA_LIST_URL) ?: ""
            showAppBar = intent.getBooleanExtra(EXTRA_SHOW_APP_BAR, true)
        } else {
            // Only the first source present is read, in this order: serialized article, then ID,
            // then URL.
            if (intent.hasExtra(EXTRA_ARTICLE)) {
                // The cast throws if the stored value is not a TalnoroWpPost.
                talnoroArticle = intent.getSerializableExtra(EXTRA_ARTICLE) as TalnoroWpPost
            } else if (intent.hasExtra(EXTRA_ARTICLE_ID)) {
                articleId = intent.getLongExtra(EXTRA_ARTICLE_ID, -1)
            } else if (intent.hasExtra(EXTRA_ARTICLE_URL)) {
                articleUrl = intent.getStringExtra(EXTRA_ARTICLE_URL) ?: ""
            }
        }
        // Orientation is set before the fragment is added.
        updateOrientation()
        loadContentFragment()
    }

    override fun onDestroy() {
        // The lazy controller is created here only when ads were requested, and this runs before
        // super.onDestroy().
        if (showAd) {
            presenter.attachToActivity()
        }
        super.onDestroy()
    }

    protected fun hideSystemUi() {
        supportActionBar?.hide()
        // Assigning systemUiVisibility replaces all earlier flags rather than adding to them.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    protected fun showSystemUi() {
        supportActionBar?.show()
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    /**
     * Example: true hides the UI and forces landscape; false shows the UI and goes back to
     * updateOrientation's choice instead of keeping landscape.
     */
    override fun setFullscreen(fullscreen: Boolean) {
        if (fullscreen) {
            hideSystemUi()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            showSystemUi()
            updateOrientation()
        }
    }

    protected fun updateOrientation() {
        // Tablets are left free to rotate, while phones are held in portrait.
        requestedOrientation =
            if (isTablet(this)) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * List mode logs an article-list screen view before building its fragment. Otherwise the
     * article source follows the same order as onCreate. Example: no serialized article and
     * articleId 42 gives the ID-based fragment.
     */
    protected fun loadContentFragment() {
        val fragment =
            if (openArticleList) {
                loggingManager.logEcommerceEvent(
                    ScreenViewParams(
                        "article_list",
                        "feed",
                        null,
                        listDisplay
                    )
                )
                ArticleListFragment.newInstance(articleUrl, listName, listDisplay, true)
            } else {
                updateOrientation()
                val articleFragment =
                    if (talnoroArticle != null) {
                        ArticleFragmentCompose.newInstance(null, null, talnoroArticle)
                    } else if (articleId > 0) {
                        ArticleFragmentCompose.newInstance(null, articleId, null)
                    } else {
                        ArticleFragmentCompose.newInstance(articleUrl, null, null)
                    }
                articleFragment?.let {
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.mainContentContainer,
                            articleFragment
                        )
                        .commit()
                }
                articleFragment
            }
        fragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.mainContentContainer,
                    fragment
                )
                .commit()
        }
    }

    /**
     * The return type is non-null, so this throws NullPointerException if the layout has no view
     * with that ID.
     */
    override fun getVideoContainer(): ViewGroup {
        return findViewById<FrameLayout>(ResourceIds.videoContainerView)
    }
}
