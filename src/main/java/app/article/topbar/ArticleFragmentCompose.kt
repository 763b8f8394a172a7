/*
 * Shows one article as a Compose screen inside a fragment: it picks what to load from its
 * arguments and hands that to a new ArticleFragmentViewModel each time the view is created. Links
 * tapped in the article's web views pass through linkHandler, which sorts them with
 * LinkHelper.parseDeepLink into custom tabs, in-place loads, error dialogs or a slug lookup that
 * opens ArticleActivity. The view model's events are observed against the view lifecycle and
 * turned into activity starts, share choosers and fragment transactions. Bookmark results are
 * subscribed in onCreate and cleared in onDestroy. The view-id cache only lives from onCreateView
 * to onDestroyView.
 */
package app.article.topbar

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultRegistry
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import app.analytics.AnalyticsManager
import dialog.DialogBuilder
import app.links.UrlType
import app.talnoro.api.TalnoroApiClient
import app.tracking.WelredorTracker
import app.util.ActionHandler
import app.util.AppEvents
import app.util.AppPreferences
import app.util.AppState
import app.util.AnalyticsTracker
import app.util.BookmarkUpdateResult
import app.util.LinkHelper
import app.util.LockScreenOrientationKt.LockScreenOrientation
import app.util.ReferralUrlHolder
import app.util.HtmlKt.htmlToSpanned
import util.logToCrashlytics
import app.logging.AppLogger
import web.WebViewInterceptor
import analytics.events.ArticleAnalyticsKt.selectArticle
import com.pb.editorial.R
import com.pb.editorial.ViewIds
import com.pb.editorial.articles.ArticleActivity
import com.pb.editorial.articles.CommentsActivity
import com.pb.editorial.compose.articles.articleFragment.ArticleFragmentViewModel
import com.pb.editorial.receivers.ShareIntentReceiver
import com.pb.editorial.utils.webview.activity.InAppBrowserActivity
import com.quarelix.android.talnoro.articles.responses.models.TalnoroWpPost
import com.quarelix.android.talnoro.articles.responses.models.PostList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArticleFragmentCompose : HiltBaseFragment(){
    @Inject
    lateinit var userConfigHelper: AppPreferences

    @Inject
    lateinit var talnoroApiClient: TalnoroApiClient

    @Inject
    lateinit var loggingManagerHelper: WelredorTracker
    @Inject
    lateinit var loggingManager: AnalyticsManager

    // underlying view model that provides business logic functions and data models
    lateinit var vm: ArticleFragmentViewModel

    // helper to publish analytics events. It is initialized at attach stage from the application
    lateinit var gaHelper: AnalyticsTracker

    /**
     * WebView client handed to ArticleScreen; every URL the article pages try to open is routed
     * through handleUrl, and only the remaining link types fall back to default WebView handling.
     */
    val linkHandler: WebViewInterceptor = object: WebViewInterceptor(){

        // Returns true when the fragment has dealt with the URL, so the WebView does not navigate.
        // Returns false to let the WebView load it itself.
        private fun handleUrl(view: WebView, url: String): Boolean {
            val result = LinkHelper.parseDeepLink(url)
            AppLogger.tag("ArticleFragmentCompose").debug("url=$url; detected type=${result.linkType.name}; keyword=${result.keyword}")
            when(result.linkType){
                UrlType.Category, UrlType.Tag -> {
                    val ctx = context ?: return false
                    // Category and tag links are only claimed while the fragment can still start
                    // activities; otherwise false is returned and the WebView loads the page
                    // itself.
                    if (!isStateSaved() && !isRemoving() && !isDetached()) {
                        try {
                            gaHelper.trackShareUrl(url)
                            CustomTabsIntent.Builder().build().launchUrl(ctx, Uri.parse(url))
                        } catch (e: Throwable) {
                            crashlytics.logToCrashlytics(Log.ERROR, "ArticleFragmentCompose", "failed to open external link")
                            crashlytics.recordException(e)
                        }
                        return true
                    }
                    return false
                }
                UrlType.External -> {
                    // A link tapped inside the main article web view replaces that page in place,
                    // while links from any other web view open in a custom tab through
                    // openExternalUrl.
                    if (view == getCachedView(ViewIds.articleWebView)) {
                        (getCachedView(ViewIds.articleWebView) as WebView).loadUrl(url)
                    } else {
                        openExternalUrl(url)
                    }
                    return true
                }
                UrlType.Invalid -> {
                    context?.let { ctx->
                        DialogBuilder.create(ctx).show(getString(R.string.invalid_url))
                    }
                    // The URL is consumed even when no context is available for the dialog, so the
                    // WebView never tries to load it.
                    return true
                }
                UrlType.Article -> {
                    // The keyword from parseDeepLink is treated as the slug, and the article is
                    // fetched asynchronously and opened in a new ArticleActivity.
                    openArticleBySlug(result.keyword)
                    return true
                }
                else -> return super.shouldOverrideUrlLoading(view, url)
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // force the container to re-layout once the page content is loaded
            val layout = getCachedView(ViewIds.articleContainer) as LinearLayout?
            layout?.requestLayout()
        }

        // Both the request-based and the legacy string overloads route to handleUrl, so link
        // handling is the same on all API levels.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            return handleUrl(view, url)
        }

        @Deprecated("Deprecated in Java") override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleUrl(view, url)
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // gaHelper is set only when the application implements ActionHandler. Otherwise it stays
        // uninitialized, and reading it later throws UninitializedPropertyAccessException.
        val application = activity?.application
        if (application is ActionHandler) {
            gaHelper = application.state
        }
    }


    /**
     * Holds the bookmark subscription for the fragment's whole life, not just its view; it is
     * cleared in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()

    protected fun subscribeBookmarkUpdates() {
        // Events are received on the main thread because the handlers write view model fields that
        // drive the Compose UI. Each result makes the view model recompute the bookmark state
        // instead of trusting the event's payload.
        val disposableObserver = AppEvents.instance.bookmarkResult
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<BookmarkUpdateResult>() {
                    override fun onNext(updateResult: BookmarkUpdateResult) {
                        vm.bookmarkLoading = false
                        vm.bookmarked = vm.checkBookmarked()
                    }

                    // After an error the stream is terminated, so no further bookmark results
                    // arrive for this fragment; the loading flag is still reset so the UI does not
                    // stay busy.
                    override fun onError(throwable: Throwable) {
                        AppLogger.tag("ArticleFragmentCompose").error(throwable, "failed to process bookmarks update result")
                        vm.bookmarkLoading = false
                    }

                    override fun onComplete() {}
                })
        compositeDisposable.add(disposableObserver)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeBookmarkUpdates()
        // Captured here because onCreateView passes it to the view model, and it must exist before
        // the first view is created.
        activityResultRegistry = requireActivity().activityResultRegistry
    }

    protected fun openExternalUrl(url: String) {
        val ctx = context ?: return
        // Does nothing when there is no context or once the state is saved, the fragment is being
        // removed or it is detached, since starting an activity then is not allowed.
        if (!isStateSaved() && !isRemoving && !isDetached) {
            try {
                gaHelper.trackShareUrl(url)
                CustomTabsIntent.Builder().build().launchUrl(ctx, Uri.parse(url))
            } catch (e: Throwable) {
                crashlytics.logToCrashlytics(Log.ERROR, "ArticleFragmentCompose", "failed to open external link")
                crashlytics.recordException(e)
            }
        }
    }

    // cached lookup of views by id
    fun getCachedView(id: Int): View? {
        // A hit is returned directly. On a miss the view is looked up in the current root; when it
        // is not found, null is returned and nothing is stored, so a later call tries again.
        if (viewCache[id] != null) {
            return viewCache[id]
        }
        // The root is a ComposeView, so ids such as the article web view are only found after
        // ArticleScreen has attached the matching Android views.
        viewCache[id] = view?.findViewById<View>(id) ?: return null
        return viewCache[id]
    }

    /**
     * Cleared in onDestroyView so that views from an old view hierarchy are never returned after
     * the view is recreated.
     */
    private val viewCache: MutableMap<Int, View?> = LinkedHashMap()

    lateinit var activityResultRegistry: ActivityResultRegistry
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Picks the load source in priority order: a serialized post, then a URL argument, then
        // the numeric id, which is -1 when absent. For example, newInstance(url = "x", id = 5)
        // yields Url("x"), because no post was stored.
        var request: ArticleFragmentViewModel.LoadRequest
        var invalidId: Int = -1
        val arguments = arguments

        if (arguments != null) {
            invalidId = arguments.getLong(EXTRA_ARTICLE_ID, -1L).toInt()
            val hasArticle = arguments.containsKey(EXTRA_ARTICLE_KEY)
            if (hasArticle) {
                // raw article is available, create model with it
                val post = arguments.getSerializable("com.talnoro.android.article") as TalnoroWpPost
                request = ArticleFragmentViewModel.LoadRequest.Article(post)
                // raw article does not have full content, construct article url
                // and tell the model to load it from server
                if (post.links.containsKey("self")) {
                    val link = post.links["self"]
                    val expiringLink = link!!.first()
                    request = ArticleFragmentViewModel.LoadRequest.Url(expiringLink.url?:"")
                }

            } else {
                // fallback to find article url to load article
                val hasUrl = arguments.containsKey(ARG_URL)
                request = if (hasUrl) {
                    val loadUrl = arguments.getString(ARG_URL, "")
                    ArticleFragmentViewModel.LoadRequest.Url(loadUrl)

                } else {
                    // last resource, load article with id
                    ArticleFragmentViewModel.LoadRequest.Id(invalidId)
                }
            }
        } else {
            // no extra parameters, load invalid article id
            request = ArticleFragmentViewModel.LoadRequest.Id(invalidId)
        }
        // A new view model is built each time the view is created, so state held in it does not
        // survive view recreation. It observes the view lifecycle, and observeViewModel must run
        // after this assignment.
        vm = ArticleFragmentViewModel(requireContext(), userConfigHelper, crashlytics,
                talnoroApiClient, gaHelper, AppState.instance, activityResultRegistry, AppEvents.instance,
                loggingManager, loggingManagerHelper)
        vm.setLoadRequest(request)
        vm.loadData()
        viewLifecycleOwner.lifecycle.addObserver(vm)
        observeViewModel()

        val view = ComposeView(requireContext())
        view.setContent {
            val snackbarHostState = remember {
                SnackbarHostState()
            }
            val snackbarScope = rememberCoroutineScope()
            var articleView= remember { mutableStateOf<View?>(null) }
            // Wrapped in remember so the snackbar observer is registered once per composition
            // rather than on every recomposition.
            remember {
                vm.snackbarEvent.observe(viewLifecycleOwner) {
                    snackbarScope.launch {
                        snackbarHostState.showSnackbar(it, duration = SnackbarDuration.Short)
                    }
                }
            }
            // articleView is shared with ArticleScreen. While it holds a view, that view is drawn
            // full-screen above the article with a large zIndex and the screen is locked to
            // landscape. Clearing it restores the unspecified orientation.
            if(articleView.value != null) {
                LockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, f1.Composer.wrap(androidx.compose.runtime.currentComposer), 0)
                Box (
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(999f)
                ) {
                    // The factory reuses the view ArticleScreen put into the state. onRelease sets
                    // the state back to null, which removes the overlay on the next recomposition.
                    AndroidView(
                        factory = { articleView.value!! },
                        modifier = Modifier.fillMaxSize(),
                        onRelease = {
                            articleView.value= null
                        },
                        update = {
                            articleView.value = it
                        }
                    )
                }
            }
            else{
                LockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, f1.Composer.wrap(androidx.compose.runtime.currentComposer), 0)
            }
            ArticleScreen(
                snackbarHostState = snackbarHostState,
                viewModel = vm,
                linkHandler = linkHandler,
                talnoroApiClient = talnoroApiClient,
                loggingManager = loggingManager,
                articleView= articleView,
                backAction = {
                    requireActivity().onBackPressed()
                }
            )
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Starts the shared AnalyticsManager singleton on every start, not the injected
        // loggingManager instance.
        AnalyticsManager.INSTANCE.start()
    }


    override fun onResume() {
        super.onResume()
        // Read on every resume, so a referral URL set while another screen was in front reaches
        // the view model.
        vm.setReferralUrl(ReferralUrlHolder.INSTANCE.getReferralUrl())
    }


    override fun onPause() {
        super.onPause()
    }


    override fun onDestroy() {
        // clear disposes the bookmark subscription before the fragment is destroyed, so its
        // handlers stop touching vm.
        compositeDisposable.clear()
        super.onDestroy()
    }


    override fun onDestroyView() {
        viewCache.clear()
        super.onDestroyView()
    }


    /**
     * create observers to watches specific data changes
     */
    private fun observeViewModel() {
        // Despite the event's name, this opens the emitted URL as comments. A boolean resource
        // chooses between a custom tab and CommentsActivity, and the transition animation is
        // turned off in both cases.
        vm.shareTextEvent.observe(viewLifecycleOwner) { commentUrlEvent ->
            // open comments either in custom tabs or in the comments screen
            val ctx = context ?: return@observe
            if (resources.getBoolean(R.bool.use_custom_tabs_for_comment)) {
                CustomTabsIntent.Builder().build().launchUrl(ctx, Uri.parse(commentUrlEvent))
            } else {
                val intent = Intent(ctx, CommentsActivity::class.java)
                intent.putExtra("com.talnoro.article.url", commentUrlEvent)
                startActivity(intent)
            }
            requireActivity().overridePendingTransition(0, 0)
        }
        vm.shareIntentEvent.observe(viewLifecycleOwner) {
            // share current article through the system chooser
            if (!isFragmentActive()) return@observe
            // Without a loaded article there is nothing to share. A null rendered title is shared
            // as empty text, and the body becomes the title, a newline and the post link.
            val post = vm.article?:return@observe
            val title = if (post.title.rendered == null) SpannableString("") else htmlToSpanned(post.title.rendered)
            val shareIntent = Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, title.toString() + "\n" + post.link)
                    .setType("text/plain")
            val chooseIntent = Intent(context, ShareIntentReceiver::class.java)
            chooseIntent.putExtra("com.talnoro.android.article.id", post.id.toString())
            chooseIntent.putExtra("com.talnoro.android.article.title", title.toString())
            // The broadcast to ShareIntentReceiver carries the article id and title.
            // FLAG_UPDATE_CURRENT makes a repeated share replace the extras of the earlier pending
            // intent, and FLAG_MUTABLE lets the chooser add the picked target when it fires the
            // callback.
            val callback = PendingIntent.getBroadcast(context, 0x0200, chooseIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            // notify app before share to other app
            val share = Intent.createChooser(shareIntent, getString(R.string.share_article_to), callback.intentSender)
            startActivity(share)
            gaHelper.trackArticleView(post.id.toString(), title.toString())
        }
        vm.contestUrlEvent.observe(viewLifecycleOwner) {
            val intent = Intent(activity, InAppBrowserActivity::class.java)
            intent.putExtra(InAppBrowserActivity.key, it)
            startActivity(intent)
        }
        // The pair holds a list index and a related post. The position sent to selectArticle is
        // index plus one, so the first related post is reported as 1, with source "related_post_"
        // plus the current article id, or nothing after the underscore when none is loaded.
        vm.failureEvent.observe(viewLifecycleOwner) { relatedPost ->
            val url = relatedPost.second.link
            val intent = Intent(context, ArticleActivity::class.java)
            intent.putExtra(ArticleActivity.getArticleUrlKey(), url)
            selectArticle(loggingManager, relatedPost.second.id.toString(), relatedPost.first+1, "related_post_${vm.article?.id ?: ""}")
            startActivity(intent)
            val postId = vm.article?.id
            // A missing current article id is sent as the text "null".
            gaHelper.trackArticleComment(postId?.toString() ?: "null", relatedPost.second.title.rendered)
        }
        vm.hashTagEvent.observe(viewLifecycleOwner) { link ->
            val intent = ArticleActivity.buildIntent(requireContext(), link.url, link.name, link.displayMode ?: "", vm.article?.link ?: "")
            startActivity(intent)
            gaHelper.trackTagClick(link.name)
        }

        vm.navigationEvent.observe(viewLifecycleOwner) { fragment->
            if(!isFragmentActive())return@observe
            // The emitted fragment replaces the activity's main content and is added to the back
            // stack, so back returns to this article.
            requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.mainContentContainer, fragment)
                    .addToBackStack(null).commit()
        }
    }

    /**
     * load article based on slug and open the first article found
     *
     * @param slug article slug
     */
    protected fun openArticleBySlug(slug: String) {
        // Asks the API client for posts matching the slug with a second argument of 1. Only the
        // first post in the response is used.
        talnoroApiClient.fetchPostsBySlug(slug, 1, object : Callback<PostList> {

            override fun onResponse(call: Call<PostList>?, response: Response<PostList>?) {
                // Responses arriving after the fragment stopped being active are dropped without
                // logging or a dialog.
                if (!isFragmentActive()) return
                if (response != null && response.isSuccessful) {
                    val posts = response.body()
                    // A successful response with no body or no posts counts as "not found": a
                    // warning is logged and the user sees the load-failure dialog.
                    if (posts == null || posts.isEmpty()) {
                        crashlytics.logToCrashlytics(Log.WARN, "ArticleFragmentCompose", "cannot find article with slug=$slug")
                        context?.let { ctx->
                            DialogBuilder.create(ctx).show(getString(R.string.failed_to_load_article))
                        }
                        return
                    }
                    val post = posts.first()

                    val intent = Intent(context, ArticleActivity::class.java)
                    intent.putExtra(ArticleActivity.getArticleKey(), post)

                    // No list position applies to a link, so null is sent, with source "link_"
                    // plus the current article id.
                    selectArticle(loggingManager, post.id.toString(),
                            null, "link_${vm.article?.id ?: ""}")
                    startActivity(intent)
                } else {
                    val errorResponse = response?.errorBody()
                    if (errorResponse != null) {
                        // The error body is read once here only for logging. The response code is
                        // then recorded, and it appears as null when there was no response.
                        crashlytics.logToCrashlytics(Log.ERROR, "ArticleFragmentCompose", "errorBody=${errorResponse.string()}")
                    }
                    crashlytics.recordException(RuntimeException("failed to retrieve posts with slug=$slug; responseCode=${response?.code()}"))
                    context?.let { ctx -> DialogBuilder.create(ctx).show(getString(R.string.failed_to_load_article)) }
                }
            }

            override fun onFailure(call: Call<PostList>?, t: Throwable?) {
                crashlytics.logToCrashlytics(Log.ERROR, "ArticleFragmentCompose", "failed to retrieve posts with slug=$slug")
                // Logging happens regardless, but the dialog only shows while the fragment is
                // active. A null throwable skips recording.
                if (isFragmentActive()) context?.let { ctx -> DialogBuilder.create(ctx).show(getString(R.string.failed_to_load_article)) }

                t?:return
                crashlytics.recordException(t)
            }
        })
    }

    companion object {
        private const val ARG_URL = "com.talnoro.android.article.url"
        private const val EXTRA_ARTICLE_ID = "com.talnoro.android.article.id"
        private const val EXTRA_ARTICLE_KEY = "com.talnoro.android.article"

        /**
         * Only non-null parameters are stored, and onCreateView decides from which keys are
         * present: post first, then url, then id.
         */
        fun newInstance(url: String? = null, id: Long? = null, post: TalnoroWpPost? = null): ArticleFragmentCompose {
            val fragment = ArticleFragmentCompose()
            val arguments = Bundle()
            if (url != null) {
                arguments.putString(ARG_URL, url)
            }
            if (id != null) {
                arguments.putLong(EXTRA_ARTICLE_ID, id)
            }
            if (post != null) {
                arguments.putSerializable(EXTRA_ARTICLE_KEY, post)
            }
            fragment.arguments = arguments

            return fragment
        }
    }
}
