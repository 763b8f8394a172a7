/*
 * Shows one featured article inside a RecyclerView row: a placeholder of the given height until an
 * article exists, then the comment entry, bookmark icon, source link, an embedded video page, a
 * horizontal image gallery with a position counter, the article body in a WebView and hashtag
 * views. Assigning `article` runs bindArticle, which fills every view, and the inner
 * GalleryAdapter reads the same `article`, so the gallery follows each assignment. Bookmark, share
 * and comment actions act on `featuredStory` instead, which setFeed takes from the feed's first
 * featured post. Links tapped in either WebView are routed by LinkHelper.parseDeepLink to a custom
 * tab, a lookup by slug, or loading in place.
 */
package featured

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.talnoro.api.TalnoroApiClient
import app.util.ActionHandler
import app.util.AnalyticsTracker
import app.util.AppEvents
import app.util.AppState
import app.util.LinkHelper
import app.util.AppPreferences as Session
import app.util.SocialTokenStorage
import app.util.HtmlKt.htmlToPlainText
import app.util.HtmlKt.htmlToSpanned
import app.util.launchHttp
import app.util.CrashlyticsLogKt.logToCrashlytics
import app.video.VideoFullscreenHandler as VideoContainerProvider
import app.video.VideoSupportedWebChromeClient
import app.video.VideoSupportedWebChromeClient.CustomViewListener
import models.Bookmark
import com.quarelix.android.talnoro.addon.requests.models.PageIdRequest
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse as Article
import com.quarelix.android.talnoro.articles.responses.models.ArticleTag
import com.quarelix.android.talnoro.articles.responses.models.DisplayLink
import com.quarelix.android.talnoro.articles.responses.models.Post
import com.quarelix.android.talnoro.articles.responses.models.PostList
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.pb.editorial.R
import com.pb.editorial.articles.ArticleActivity
import com.pb.editorial.articles.CommentsActivity
import com.pb.editorial.articles.gallery.GalleryActivity
import com.pb.editorial.articles.gallery.GalleryImageViewHolder
import com.pb.editorial.categories.hashtags.HashtagView
import com.pb.editorial.login.FormActivity
import com.pb.editorial.login.LoginActivity
import config.MobileConfig
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dialog.DialogBuilder
import dialog.HtmlBuilder
import form.FormType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import link.UrlType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import share.ShareItem

/**
 * Kotlin runs property initializers and the init block in textual order, so every view field below
 * is found before init calls setupWebViews and setupGallery, which use them; `height` only sizes
 * the placeholder view.
 */
class FeaturedStoryArticleViewHolder(val talnoroApiClient: TalnoroApiClient, itemView: View, height: Int) : RecyclerView.ViewHolder(itemView) {

    companion object {
        val TAG = FeaturedStoryArticleViewHolder::class.java.simpleName
    }

    protected val appEvents = AppEvents.getInstance()

    /**
     * Holds the bookmark list (`items`) and `addonInfo`; bindArticle reads bookmark state through
     * hasItem and toggleBookmark edits `items` directly.
     */
    protected val authManager = AppState.getInstance()

    /**
     * Resolved on first access, which happens when setupWebViews stores the user agent at the end
     * of init.
     */
    protected val session by lazy {
        Session.getInstance(itemView.context)
    }

    /**
     * Shared by the gallery RecyclerView and the adapter: onCreateViewHolder sizes each page to
     * this manager's width, and updateGalleryCounter reads its visible positions and item count.
     */
    protected val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

    private val galleryAdapter = GalleryAdapter()

    /**
     * Shown while `article` is null; init sets its height from the constructor argument.
     */
    private val emptyView: ViewGroup = itemView.findViewById(R.id.emptyView)

    private val mainPageButton: LinearLayout = itemView.findViewById(R.id.mainPageButton)

    private val commentsContainer: ViewGroup = itemView.findViewById(R.id.commentsContainer)

    private val numCommentsLabel: TextView = itemView.findViewById(R.id.numCommentsLabel)

    protected val bookmarkButton: ImageView = itemView.findViewById(R.id.bookmarkButton)

    private val shareButton: ImageView = itemView.findViewById(R.id.shareButton)

    protected val contentContainer: ViewGroup = itemView.findViewById(R.id.contentContainer)

    /**
     * Loads the article's video HTML; external links tapped inside it load in this same view
     * instead of opening a custom tab.
     */
    protected val videoWebView: WebView = itemView.findViewById(R.id.videoWebView)

    private val galleryContainer: ViewGroup = itemView.findViewById(R.id.galleryContainer)

    private val galleryRecyclerView: RecyclerView = itemView.findViewById(R.id.galleryRecyclerView)

    private val galleryLabel: TextView = itemView.findViewById(R.id.galleryLabel)

    private val contentWebView: WebView = itemView.findViewById(R.id.contentWebView)

    private val sourceContainer: ViewGroup = itemView.findViewById(R.id.sourceContainer)

    private val sourceLinkLabel: TextView = itemView.findViewById(R.id.sourceLinkLabel)

    private val hashTagsContainer: ViewGroup = itemView.findViewById(R.id.hashTagsContainer)

    protected val crashlytics by lazy {
        Firebase.crashlytics
    }

    /**
     * Stays null when the application context is not an ActionHandler, and then source-link clicks
     * are not tracked.
     */
    private var analyticsTracker: AnalyticsTracker? = null

    /**
     * setupWebViews runs during init and only reads this field then; a listener given later
     * reaches the clients through setVideoListener.
     */
    private var videoListener: CustomViewListener? = null

    /**
     * Receives one client per WebView, and only when the hosting activity is a
     * VideoContainerProvider, so it holds either none or two.
     */
    private val videoChromeClients = arrayListOf<VideoSupportedWebChromeClient>()

    /**
     * Set from authManager.hasItem on each bind and flipped by toggleBookmark only after a
     * successful request; its value chooses between adding and removing.
     */
    var bookmarked = false
        private set

    /**
     * Each assignment rebinds every view, including null, which only shows the placeholder.
     */
    var article: Article? = null
        set(value) {
            field = value
            bindArticle()
        }

    private var feed: MobileConfig? = null

    /**
     * Target of bookmark, share and comment actions; it is set separately from `article`.
     */
    private var featuredStory: Post? = null

    init {
        var layoutParams = emptyView.layoutParams
        layoutParams.height = height
        emptyView.layoutParams = layoutParams

        val context = itemView.context
        // The same check guards tracking in openComments; without an ActionHandler, no tracker is
        // stored.
        if (context.applicationContext is ActionHandler) {
            val actionHandler: ActionHandler = context.applicationContext as ActionHandler
            analyticsTracker = actionHandler.getState()
        }

        setupWebViews()
        setupGallery()

        // Each listener only forwards to a protected action method below.
        mainPageButton.setOnClickListener {onMainPageClicked(it)}
        commentsContainer.setOnClickListener{onCommentsClicked(it)}
        bookmarkButton.setOnClickListener{onBookmarkClicked(it)}
        shareButton.setOnClickListener{onShareClicked(it)}
    }

    /**
     * Opens the source href in a custom tab, then reports the plain-text article title together
     * with that href.
     */
    private fun onSourceLinkClicked(link: DisplayLink, article: Article, view: View) {
        openExternalUrl(link.href)
        analyticsTracker?.trackLinkClick(htmlToPlainText(article.title.rendered), link.href)
    }

    /**
     * Every change goes through onStoryChanged, which does nothing in this class.
     */
    fun setFeaturedStory(story: Post?) {
        featuredStory = story
        onStoryChanged()
    }

    /**
     * A null feed, or a null or empty featuredPosts list, leaves featuredStory as it was; with
     * three featured posts, only the first is used.
     */
    fun setFeed(feed: MobileConfig?) {
        this.feed = feed
        feed?.featuredPosts?.let {
            if (it.isNotEmpty()) {
                setFeaturedStory(it[0])
            }
        }
    }

    /**
     * Has three gates before any request: no story returns at once, a logged-out session opens
     * LoginActivity for a result, and a session needing form data opens the sign-up FormActivity,
     * though only when addonInfo is non-null; both activities open only when the context is an
     * Activity.
     */
    protected fun toggleBookmark() {
        val v = featuredStory ?: return
        if (!session.isLoggedIn()) {
            val activity = itemView.context as? Activity ?: return
            activity.startActivityForResult(Intent(activity, LoginActivity::class.java), 256)
            return
        }

        if (session.needsFormFill()) {
            val activity = itemView.context as? Activity ?: return
            authManager.addonInfo?.let {
                val intent = Intent(activity, FormActivity::class.java).apply {
                    putExtra("EXTRA_FORM_CONTENT_TYPE", FormType.SignUp)
                    putExtra("EXTRA_FORM_PROGRESS_BAR", true)
                    putExtra("EXTRA_FORM_CANCELABLE", true)
                }
                activity.startActivityForResult(intent, 8888)
            }
            return
        }

        // Both tokens are copied from the session onto the shared client before each request.
        talnoroApiClient.authToken = session.getFirebaseToken()
        talnoroApiClient.refreshToken = session.getJwt()
        launchHttp({
            val request = PageIdRequest().apply {
                // The post id is sent as a base-10 string, e.g. 4521 becomes "4521".
                pageId = v.postId.toString(10)
            }
            // Reads `bookmarked` before the request; the flag changes only in the success branch
            // below, so the branch there still sees the value that chose add or remove.
            val result = if (!bookmarked) {
                talnoroApiClient.addBookmark(request)
            } else {
                talnoroApiClient.removeBookmark(request)
            }


            // back to main thread
            CoroutineScope(Dispatchers.Main).launch {
                // With `bookmarked` false, success inserts a Bookmark at index 0, shows the saved
                // icon and then flips the flag to true; with it true, every item with this id is
                // removed and the plain icon is shown.
                if (result.isSuccessful) {
                    if (bookmarked) {
                        authManager.items.removeAll {
                            it.id == v.postId
                        }
                        bookmarkButton.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_bookmark))
                    } else {
                        authManager.items.add(0, Bookmark(articleId = v.postId))
                        bookmarkButton.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_bookmark_saved))
                    }
                    appEvents.postBookmarkChanged(true)
                    bookmarked = !bookmarked

                } else if (result.code() == 401) {
                    AppEvents.getInstance().requestLogout()
                    SocialTokenStorage(itemView.context).clearAll()
                    DialogBuilder
                            .create(itemView.context)
                            .show(itemView.context.getString(R.string.login_expired))
                } else {
                    DialogBuilder
                            .create(itemView.context)
                            .show(itemView.context.getString(R.string.failed_to_update_bookmark))
                }
            }
        }, {
            // The second lambda handed to launchHttp is the failure path; it logs the post id and
            // shows the same dialog as a non-401 error response.
            Log.e(TAG, "failed to update bookmark status for article.id=${v.postId}")
            DialogBuilder
                    .create(itemView.context)
                    .show(itemView.context.getString(R.string.failed_to_update_bookmark))
        })
    }

    /**
     * A boolean resource picks the comments route: a custom tab on the story href, or
     * CommentsActivity with that href as an extra.
     */
    protected fun openComments() {
        val v = featuredStory ?: return
        val context = itemView.context
        if (context.resources.getBoolean(R.bool.use_custom_tabs_for_comment)) {
            val intentBuilder = CustomTabsIntent.Builder()
            val customTabsIntent = intentBuilder.build()
            customTabsIntent.launchUrl(context, Uri.parse(v.href))
        } else {
            val intent = Intent(context, CommentsActivity::class.java)
            intent.putExtra("com.talnoro.article.url", v.href)
            context.startActivity(intent)
        }

        // Reports the story id and plain-text title through trackArticleShare of the
        // ActionHandler's state.
        if (context.applicationContext is ActionHandler) {
            val actionHandler: ActionHandler = context.applicationContext as ActionHandler
            actionHandler.getState().trackArticleShare(v.postId.toString(), htmlToPlainText(v.title))
        }
    }

    /**
     * Nothing is posted when url is null or empty; TextUtils.isEmpty is true for null, so the `!!`
     * below only runs on a non-null url.
     */
    protected fun shareArticle() {
        val v = featuredStory ?: return
        val url = v.url
        if (!TextUtils.isEmpty(url)) {
            appEvents.postShareItem(ShareItem(v.postId, v.title, url!!))
        }
    }

    /**
     * A null article only shows the placeholder and leaves the other views as they were; a
     * non-null one fills each section and hides the placeholder last.
     */
    protected fun bindArticle() {
        val a = article
        a ?: showEmptyView()

        a?.let {
            // Comments are reachable only when commentStatus is exactly "open"; any other value
            // hides them.
            val commentsOpen = it.commentStatus == "open"
            commentsContainer.visibility = if (commentsOpen) View.VISIBLE else View.GONE

            // bookmark status
            bookmarked = authManager.hasItem(it.id)

            if (bookmarked) {
                bookmarkButton.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_bookmark_saved))
            } else {
                bookmarkButton.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_bookmark))
            }

            // Source and video sections are updated only when talnoroSpecific exists; the source
            // row is shown only when the link and both its display text and href are non-empty.
            it.talnoroSpecific?.let { talnoroSpecific ->
                val sourceLink = talnoroSpecific.source
                if (sourceLink != null && !TextUtils.isEmpty(sourceLink.display) && !TextUtils.isEmpty(sourceLink.href)) {
                    sourceLinkLabel.text = htmlToSpanned(sourceLink.display)
                    sourceLinkLabel.setOnClickListener{ v ->
                        onSourceLinkClicked(sourceLink, it, v);
                    }
                    sourceContainer.visibility = View.VISIBLE
                } else {
                    sourceContainer.visibility = View.GONE
                }
                // An empty videoSource leaves the video view untouched; otherwise the HTML is
                // loaded with the article link as base URL, so relative URLs in it resolve against
                // that link.
                if (!TextUtils.isEmpty(talnoroSpecific.videoSource) ) {
                    val html = HtmlBuilder().withStyle(session.getLanguage() ?: "").withBody(talnoroSpecific.videoSource).build()
                    videoWebView.loadDataWithBaseURL(it.link, html, "text/html", "utf-8", "")
                }
            }

            // Runs after `article` is assigned, so the adapter counts and binds the new gallery.
            refreshGallery()
            // -- content
            val html = HtmlBuilder().withStyle(session.getLanguage() ?: "").withBody(it.content.rendered).build()
            // The article link is also the base URL here, and links tapped in the loaded body
            // reach the shared WebViewClient's routing.
            contentWebView.loadDataWithBaseURL(it.link, html, "text/html", "utf-8", "")

            // Old tags are removed first, so rebinding the holder does not add a second set of tag
            // views.
            hashTagsContainer.removeAllViews()
            a.talnoroSpecific?.tags?.forEach { localizedLink ->
                val tagView = HashtagView(itemView.context).apply {
                    setText(htmlToSpanned(localizedLink.displayMode))
                    isClickable = true
                    isFocusable = true
                    setOnClickListener{ v -> onHashTagClicked(localizedLink, v) }
                }
                hashTagsContainer.addView(tagView)
            }
            hideEmptyView()
        }
    }

    /**
     * Forwards the tag as a link event on appEvents; the view argument is not used.
     */
    private fun onHashTagClicked(tag: ArticleTag, view: View) {
        appEvents.postLink(tag)
    }

    /**
     * Any Throwable from building or launching the custom tab is logged and recorded in
     * Crashlytics; the user sees no dialog.
     */
    protected fun openExternalUrl(url: String) {
        try {
            val intentBuilder = CustomTabsIntent.Builder()
            val customTabsIntent = intentBuilder.build()
            customTabsIntent.launchUrl(itemView.context, Uri.parse(url))
        } catch (t: Throwable) {
            logToCrashlytics(crashlytics, Log.ERROR, TAG, "failed to open external link")
            crashlytics.recordException(t)
        }
    }

    /**
     * Inner so it can read the holder's current `article` and `layoutManager` on every call.
     */
    protected inner class GalleryAdapter : RecyclerView.Adapter<GalleryImageViewHolder>() {
        /**
         * A position at or past the gallery size skips binding, but the click listener is still
         * set.
         */
        override fun onBindViewHolder(holder: GalleryImageViewHolder, position: Int) {
            article?.talnoroSpecific?.let {
                it.gallery?.let { gallery ->
                    if (gallery.size > position) {
                        holder.setLandscape(it.isSingleTemplate)
                        holder.bind(gallery[position])
                    }
                }
            }

            holder.itemView.setOnClickListener { onGalleryItemClicked(position, it) }
        }

        /**
         * Opens GalleryActivity with the whole gallery, the tapped index and the single-template
         * flag used for landscape layout.
         */
        private fun onGalleryItemClicked(position: Int, view: View) {
            article?.talnoroSpecific?.let {
                it.gallery?.let { gallery ->
                    val intent = Intent(itemView.context, GalleryActivity::class.java)
                    intent.putExtra(GalleryActivity.GALLERY_EXTRA_KEY, gallery)
                    intent.putExtra(GalleryActivity.CURRENT_INDEX_EXTRA_KEY, position)
                    intent.putExtra(GalleryActivity.LANDSCAPE_EXTRA_KEY, article?.talnoroSpecific?.isSingleTemplate)

                    itemView.context.startActivity(intent)
                }
            }
        }

        /**
         * Each page gets the layout manager's width, so one image fills the visible row at a time.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryImageViewHolder {
            val view = LayoutInflater.from(itemView.context).inflate(R.layout.embedded_gallery_photo_item, parent, false)
            val galleryImageViewHolder = GalleryImageViewHolder(view)
            var lp = galleryImageViewHolder.itemView.layoutParams
            lp.width = layoutManager.width
            galleryImageViewHolder.itemView.layoutParams = lp
            Log.d(TAG, "set layout width = ${lp.width}")
            return galleryImageViewHolder
        }

        /**
         * Zero when the article, its talnoroSpecific data or its gallery is null, which hides the
         * gallery in refreshGallery.
         */
        override fun getItemCount(): Int {
            return article?.talnoroSpecific?.gallery?.size ?: 0
        }
    }

    /**
     * These handlers ignore the view and only call the matching protected action.
     */
    private fun onMainPageClicked(view: View) {
        openMainPage()
    }

    private fun onCommentsClicked(view: View) {
        openComments()
    }

    private fun onBookmarkClicked(view: View) {
        toggleBookmark()
    }

    private fun onShareClicked(view: View) {
        shareArticle()
    }

    protected fun onStoryChanged() {
        // empty here
    }

    /**
     * Asks for one post matching the slug. An empty result shows a dialog. Otherwise the first
     * post is opened as an Article. A failed request is logged and recorded, and shows the same
     * dialog.
     */
    protected fun loadArticleBySlug(slug: String) {
        talnoroApiClient.fetchPostsBySlug(slug, 1, object : Callback<PostList> {
            override fun onFailure(call: Call<PostList>?, t: Throwable?) {
                logToCrashlytics(crashlytics, Log.ERROR, TAG, "failed to retrieve posts with slug=$slug")

                if (t != null) {
                    crashlytics.recordException(t)
                }
                DialogBuilder.create(itemView.context).show(itemView.context.getString(R.string.failed_to_load_article))
            }

            // A null or unsuccessful response goes to the else branch, which logs any error body
            // and records an exception carrying the response code, null when there is no response.
            override fun onResponse(call: Call<PostList>?, response: Response<PostList>?) {
                if (response?.isSuccessful == true) {
                    val context = itemView.context
                    val body = response.body()
                    if (body == null || body.isEmpty()) {
                        logToCrashlytics(crashlytics, Log.WARN, TAG, "cannot find article with slug=$slug")

                        DialogBuilder.create(context).show(context.getString(R.string.failed_to_load_article))
                        return
                    }
                    // The first post is cast to the article response type and passed to
                    // ArticleActivity under its article key.
                    val article = body.first() as Article
                    val intent = Intent(context, ArticleActivity::class.java)
                    intent.putExtra(ArticleActivity.getArticleKey(), article)
                    context.startActivity(intent)
                } else {
                    response?.let {
                        it.errorBody()?.let { errorBody ->
                            logToCrashlytics(crashlytics, Log.ERROR, TAG, "errorBody=${errorBody.string()}")
                        }
                    }

                    crashlytics.recordException(RuntimeException("failed to retrieve posts with slug=${slug}; responseCode=${response?.code()}"))
                    DialogBuilder.create(itemView.context).show(itemView.context.getString(R.string.failed_to_load_article))
                }


            }
        })
    }

    /**
     * Stores the listener and also pushes it to every chrome client already created by
     * setupWebViews.
     */
    fun setVideoListener(listener: CustomViewListener) {
        videoListener = listener
        videoChromeClients.forEach { it.setCustomViewListener(listener) }
    }

    protected fun showEmptyView() {
        emptyView.visibility = View.VISIBLE
    }

    protected fun hideEmptyView() {
        emptyView.visibility = View.GONE
    }

    /**
     * Zero items hide the whole gallery and fewer than two hide the counter: one image shows the
     * gallery without a label, three images show both.
     */
    protected fun refreshGallery() {
        galleryAdapter.notifyDataSetChanged()
        val totalItem = galleryAdapter.getItemCount()
        updateGalleryCounter()
        galleryContainer.visibility = if (totalItem < 1) View.GONE else View.VISIBLE
        galleryLabel.visibility = if(totalItem < 2) View.GONE else View.VISIBLE
    }

    /**
     * Prefers the first fully visible page, then the first partly visible one, then 0; with the
     * second of three images fully visible the label reads "2 / 3".
     */
    protected fun updateGalleryCounter() {
        var curr = layoutManager.findFirstCompletelyVisibleItemPosition()

        if (curr < 0) {
            curr = layoutManager.findFirstVisibleItemPosition()
        }

        if (curr < 0) {
            curr = 0
        }

        galleryLabel.text = "${curr + 1} / ${layoutManager.itemCount}"
    }

    /**
     * Each scroll updates the counter, so the label follows swipes through the gallery.
     */
    protected fun setupGallery() {
        galleryRecyclerView.layoutManager = layoutManager
        galleryRecyclerView.adapter = galleryAdapter

        galleryRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateGalleryCounter()
            }
        })


    }

    /**
     * Both WebViews share one WebViewClient; turning off contents debugging is a static call that
     * applies to every WebView in the process.
     */
    protected fun setupWebViews() {
        WebView.setWebContentsDebuggingEnabled(false)

        val clients = arrayListOf(contentWebView, videoWebView)

        val webViewClient = object : WebViewClient() {
            // Requests a new layout of the content container once a page finishes, so it is
            // measured again with the loaded page.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                contentContainer.requestLayout()
            }
            // The request-based callback exists from API 21 and the string-based one below covers
            // older versions; both route links the same way.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                val result = LinkHelper.parseDeepLink(url)
                // Category and tag links open in a custom tab, article links are looked up by
                // slug, external links load in place only in the video view, invalid ones show a
                // dialog, and any other type returns false so the WebView loads the URL itself.
                when(result.linkType) {
                    UrlType.Category -> {
                        openExternalUrl(url)
                        return true
                    }
                    UrlType.Tag -> {
                        openExternalUrl(url)
                        return true
                    }
                    UrlType.Article -> {
                        loadArticleBySlug(result.keyword)
                        return true
                    }
                    UrlType.External -> {
                        if (view == videoWebView) {
                            videoWebView.loadUrl(url)
                        } else {
                            openExternalUrl(url)
                        }
                        return true
                    }
                    UrlType.Invalid -> {
                        DialogBuilder.create(itemView.context).show(itemView.context.getString(R.string.invalid_url))
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            }

            // Same routing as the request-based override, reached on older platform versions.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val result = LinkHelper.parseDeepLink(url)
                when(result.linkType) {
                    UrlType.Category -> {
                        openExternalUrl(url)
                        return true
                    }
                    UrlType.Tag -> {
                        openExternalUrl(url)
                        return true
                    }
                    UrlType.Article -> {
                        loadArticleBySlug(result.keyword)
                        return true
                    }
                    UrlType.External -> {
                        if (view == videoWebView) {
                            videoWebView.loadUrl(url)
                        } else {
                            openExternalUrl(url)
                        }
                        return true
                    }
                    UrlType.Invalid -> {
                        DialogBuilder.create(itemView.context).show(itemView.context.getString(R.string.invalid_url))
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            }
        }

        // Scroll bars and scroll-container behaviour are turned off on both views; JavaScript is
        // on and mixed content uses compatibility mode.
        clients.forEach {
            it.isVerticalScrollBarEnabled = false
            it.isHorizontalScrollBarEnabled = false
            it.isScrollContainer = false

            val settings = it.settings
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.javaScriptEnabled = true
            settings.setSupportMultipleWindows(false)
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            it.webViewClient = webViewClient

            // The fragment's views carry Hilt's wrapper of the activity's context.
            val context = FragmentComponentManager.findActivity(itemView.context)
            // A chrome client with its own inflated loading view is made only when the activity
            // found this way is a VideoContainerProvider.
            if (context is VideoContainerProvider) {
                val loadingView = LayoutInflater.from(context).inflate(R.layout.video_loading_view, null, false)
                val videoContainerView = context.getVideoContainer()
                val customChromeClient = VideoSupportedWebChromeClient(
                        it,
                        videoContainerView,
                        loadingView
                )
                // The lambda parameter here is the stored CustomViewListener, despite its name.
                videoListener?.let{ loadingView ->
                    customChromeClient.setCustomViewListener(loadingView)
                }
                videoChromeClients.add(customChromeClient)
                it.webChromeClient = customChromeClient
            }
        }

        // Stores the user agent of contentWebView with the session after both views are
        // configured.
        session.setWebviewUserAgent(contentWebView.settings.userAgentString)
    }

    /**
     * Only posts a main-page request event; this holder does not navigate by itself.
     */
    protected fun openMainPage() {
        appEvents.postMainPageRequested(true)
    }

}
