/*
 * Shows a paged list of articles fetched from a URL, mixed with a hashtag row, a featured post,
 * sticky posts, widget breaks, ads and a load-more row. Arguments read in onCreateView fill the
 * view model. onViewCreated loads sticky posts and then the first page, and widgets load
 * separately. Results land in vm.posts, vm.featuredPosts and widgetList. updateEnumList turns them
 * into vm.sections, a flat list of item types, and refreshList hands that list to the adapter,
 * which maps each position back to a post by counting the non-article entries before it. onResume
 * subscribes to session events, reads the config and starts a repeating refresh, and onPause stops
 * both. The shared loading flag keeps paging and the periodic refresh from stacking on a request
 * that is still running.
 */
package com.pb.editorial.articles

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.talnoro.api.TalnoroApiClient
import com.quarelix.android.talnoro.addon.requests.models.PageIdRequest as BookmarkRequest
import com.quarelix.android.talnoro.articles.responses.models.Article
import com.quarelix.android.talnoro.articles.responses.models.Post as FeaturedPost
import com.quarelix.android.talnoro.articles.responses.models.TagLink
import com.quarelix.android.talnoro.articles.responses.models.Widget
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.zensatix.sdk.api.model.common.ExpiringLink as Link
import com.pb.editorial.R
import com.pb.editorial.login.FormActivity
import com.pb.editorial.login.LoginActivity
import com.pb.editorial.widget.WidgetViewHolder
import config.MobileConfig
import analytics.events.ArticleAnalyticsKt.selectArticle as logArticleClick
import form.FormType as FormContentType
import app.tracking.WelredorTracker as LoggingManagerHelper
import home.FeedContainerFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_article_list_with_toolbar.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.analytics.AnalyticsManager
import org.ocpsoft.prettytime.PrettyTime
import feed.FeedType as BookmarkProduct
import refresh.RefreshTracker
import retrofit2.Response
import shopping.ProductBookmarkViewModel
import timber.log.Timber
import util.AnalyticsProvider
import app.util.AnalyticsTracker
import app.util.AppState as AppCache
import app.util.BookmarkUpdateResult
import app.util.AppEvents as SessionManager
import util.UserConfigHelper
import util.ViewModelFactoryProvider
import app.util.CountFormatterKt.formatCount
import app.util.RelativeTimeFormatKt.formatRelativeTime as formatPublishDate
import app.util.HtmlKt.htmlToPlainText as htmlToText
import app.util.CrashlyticsLogKt.logToCrashlytics
import app.util.launchHttp as runRequest
import widgets.WidgetItem

class ArticleListFragment : ArticleListBaseFragment() {

    /**
     * Set true when loadArticles starts and false once a response or an exception comes back. The
     * scroll listener and refreshRunnable both check it. It is left unchanged when loadArticles
     * returns early because the fragment is detached or being removed.
     */
    protected var loading = false
        private set
    private var showAppBar = true
    private var showBackFragment = true
    /**
     * Filled from ARG_WIDGET_URL in onCreateView; while it is empty, loadWidgets does nothing.
     */
    private var widgetUrl = ""
    /**
     * Filled from ARG_STICKY_URL; an empty value makes loadStickyPost return without a request.
     */
    protected var stickyUrl = ""
        private set

    /**
     * Gives an abbreviated month, a two-digit day and a four-digit year in the device locale. It
     * is used together with prettyTime when formatPublishDate renders a post's GMT date.
     */
    protected val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
    }
    protected val prettyTime = PrettyTime()

    /**
     * Built lazily through the shared factory from the fragment's context and arguments, so the
     * first access must happen after attach; in the shown code that is observeLiveData in
     * onResume.
     */
    private val productBookmarkViewModel: ProductBookmarkViewModel by viewModels {
        ViewModelFactoryProvider.create(requireContext(), arguments)
    }

    /**
     * Created in onAttach, so anything that reads vm (onCreateView, the scroll listener, the
     * adapter) must run after attach. Each new attach replaces it, along with its posts and
     * sections.
     */
    lateinit var vm: ArticleListFragmentViewModel
    /**
     * Must be assigned before onResume and onViewCreated run: loadUserConfig writes its
     * refreshToken, and every load goes through it, so an unset value throws
     * UninitializedPropertyAccessException.
     */
    lateinit var talnoroApiClient: TalnoroApiClient

    private val sessionManager = SessionManager.getInstance()

    /**
     * Assigned in onAttach and used for login state, layout choice, language and the stored token.
     */
    protected lateinit var userConfigHelper: UserConfigHelper

    protected val articleAdapter: ArticleAdapter by lazy {
        ArticleAdapter()
    }

    /**
     * Shared app-wide state. The fragment reads the mobile config and bookmark membership
     * (hasItem) from it rather than keeping its own copies.
     */
    protected val appCache: AppCache by lazy {
        AppCache.getInstance()
    }

    /**
     * Copied from appCache in loadMobileConfig. While it is null, no auto refresh is scheduled and
     * groupSize and widgetInterval fall back to 0.
     */
    protected var mobileConfig: MobileConfig? = null
        private set
    /**
     * Stays null until loadWidgets gets a response. The widget holder reads entry n-1 for the n-th
     * WidgetBreak in the sections.
     */
    protected var widgetList: List<Widget>? = null
    /**
     * Number of regular articles per group in updateEnumList. When it is 0 there, it is replaced
     * by 3, and the replacement sticks because this is a field.
     */
    private var groupSize = 0
    /**
     * Upper limit on how many leading items (sticky or regular) come before the first group; 0
     * means none.
     */
    private var widgetInterval = 0

    protected val refreshTracker: RefreshTracker by lazy {
        RefreshTracker()
    }

    /**
     * Main-thread handler, so refreshRunnable touches views on the UI thread.
     */
    protected val mainHandler = Handler(Looper.getMainLooper())

    // Refreshes the list periodically, at the interval given by the mobile config
    private val refreshRunnable = object : Runnable {
        // Only re-binds the sections the list already has; it makes no network request. It then
        // re-posts itself after refreshInterval seconds (for example, 60 gives 60000 ms). The
        // chain ends when onPause removes the callback, or when mobileConfig is null at the time
        // of a run.
        override fun run() {
            refreshTracker.refresh()
            if (!loading) {
                refreshList()
            }
            val config = mobileConfig
            if (config != null) {
                mainHandler.postDelayed(this, config.refreshInterval.toLong() * 1000)
            }
        }
    }

    /**
     * True only when the user's region has a setting with bookmarks enabled. Each bind uses it to
     * show or hide the bookmark button.
     */
    protected var hasFeature = false
        private set
    protected var analytics: AnalyticsTracker? = null
        private set
    /**
     * Holds the three session subscriptions. clear() in onPause disposes them but leaves the
     * container usable for the next onResume.
     */
    private val disposables = CompositeDisposable()
    /**
     * Together with the decoration count, this makes sure the divider decoration is added at most
     * once.
     */
    private var decorationAdded = false
    lateinit var loggingManagerHelper: LoggingManagerHelper
    /**
     * When true, the custom layout manager refuses vertical scrolling.
     */
    var isScrollDisabled = false
        private set

    /**
     * Handles the login started from the bookmark button with request code 256. It continues only
     * on result code 16 and only when the result extra is present. A true result copies the new
     * token and posts a sync request. Any other request code, such as the form's 8888, gets only
     * the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 256) {
            if (resultCode != 16) {
                Log.w("ArticleListFragment", "LoginActivity finished without result code")
                return
            }
            if (data == null || !data.hasExtra("com.talnoro.android.authentication.result")) {
                Log.w("ArticleListFragment", "LoginActivity finished without login result")
                return
            }
            if (data.getBooleanExtra("com.talnoro.android.authentication.result", false)) {
                loadUserConfig()
                loadData(true)
            }
        }
    }

    /**
     * Analytics is taken only from an application that implements AnalyticsProvider; otherwise it
     * stays null and every analytics?. call is skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val applicationContext = context.applicationContext
        if (applicationContext is AnalyticsProvider) {
            analytics = applicationContext.analytics
        }
        userConfigHelper = UserConfigHelper.getInstance(context)
        vm = ArticleListFragmentViewModel(AnalyticsManager.INSTANCE)
    }

    /**
     * Loads the current page of articles and rebuilds the list items from the response.
     */
    suspend fun loadArticles(isNewCall: Boolean) {
        // Returns before touching any state when there is no attached host, because later steps
        // read views and resources.
        if (isDetached || !isAdded || isRemoving) {
            return
        }
        loading = true
        // A new call restarts at page 1. The progress bar is shown only when the swipe-refresh
        // spinner is not already visible.
        if (isNewCall) {
            if (refreshArticles?.isRefreshing != true) {
                showLoading()
            }
            vm.currentPage = 1
        }
        // Re-binds the current sections before the request so the adapter matches the model;
        // refreshAdapter and refreshList do the same thing.
        if (vm.currentPage > 1) {
            refreshAdapter()
        } else {
            refreshList()
        }
        try {
            // Sends the list URL together with the page number. Network or parsing failures throw
            // and are handled by the catch below.
            val response = talnoroApiClient.getArticlesWithUrl(vm.link, vm.currentPage)
            hideLoading()

            // Clear the list for new fetch.
            if (isNewCall) {
                // Old posts are dropped only after the new first page has arrived, so the list
                // keeps its content while a refresh runs. Later pages report pagination to
                // analytics with the request URL and page number instead.
                vm.posts.clear()
            } else {
                analytics?.trackPagination(
                    response.raw().request.url.toString(),
                    vm.currentPage.toString(10)
                )
            }

            val responseBody = response.body()
            // Cleared even when the body is null; in that case neither the sections nor the
            // visibility change.
            loading = false
            if (responseBody != null) {
                // The total page count comes from this header and sets how far scrolling and the
                // LoadMore row go. For example, "5" lets pages 2 to 5 load. A value that will not
                // parse is logged and recorded, and the previous count is kept.
                val pageNum = response.headers()["X-WP-TotalPages"]
                if (pageNum != null) {
                    try {
                        vm.numberOfPages = pageNum.toInt(10)
                    } catch (e: NumberFormatException) {
                        logToCrashlytics(
                            crashlytics,
                            Log.ERROR,
                            "ArticleListFragment",
                            "failed to parse page number; pageNum=" + pageNum + "; url=" + vm.link
                        )
                        crashlytics.recordException(e)
                    }
                }
                // Appends the page and rebuilds every section from all posts so far, then pushes
                // the sections to the adapter and shows the list.
                vm.posts.addAll(responseBody)
                updateEnumList()
                refreshList()
                showList()
            }
        } catch (e: Exception) {
            // Any failure hides the list and shows the error layout. After a paging failure,
            // currentPage has already moved on, so the retry button asks for that same page again.
            Log.e("ArticleListFragment", "failed to retrieve articles at url: " + vm.link, e)
            hideLoading()
            showErrorState()
            loading = false
            refreshAdapter()
        }
    }

    protected fun loadData(isRefresh: Boolean) {
        // Does nothing for logged-out users. Otherwise it shows progress and posts a sync request;
        // subscribeToEvents reloads page 1 on each syncRequested emission.
        if (!userConfigHelper.isLoggedIn()) return
        showLoading()
        sessionManager.postSyncRequested(isRefresh)
    }

    protected fun openLogin() {
        val hostActivity = activity
        if (hostActivity != null) {
            // Unlike the bookmark path, this start expects no result. The zero transitions turn
            // off the activity animation.
            startActivity(Intent(hostActivity, LoginActivity::class.java))
            hostActivity.overridePendingTransition(0, 0)
        }
    }

    protected fun loadUserConfig() {
        // Copies the stored JWT into the client; it runs on every resume and after a successful
        // login.
        talnoroApiClient.refreshToken = userConfigHelper.getJwt()
    }

    protected fun setupAutoRefresh() {
        // Group sizes are copied here, so a config that arrives through the mobileConfig stream
        // only affects grouping on the next resume. The first refresh fires one full interval
        // after this call.
        groupSize = mobileConfig?.groupSize ?: 0
        widgetInterval = mobileConfig?.widgetInterval ?: 0
        val config = mobileConfig
        if (config != null) {
            mainHandler.postDelayed(refreshRunnable, config.refreshInterval.toLong() * 1000)
        }
    }

    protected fun loadMobileConfig() {
        val config = appCache.mobileConfig
        mobileConfig = config
        // The region is the text after the first '-' in the language: "en-US" gives "US", and a
        // value without '-' is kept whole. A null language matches only a setting whose region is
        // null.
        val region = userConfigHelper.getLanguage()?.substringAfter('-')
        val setting = config?.regionSettings?.firstOrNull { region == it.region }
        hasFeature = setting != null && setting.isBookmarkEnabled
    }

    fun openLink(link: TagLink?) {
        // Needs both an attached context and a link; null name, title or url become empty strings
        // in the intent and the analytics call.
        val ctx = context ?: return
        if (link == null) {
            return
        }
        startActivity(ArticleActivity.buildIntent(ctx, link.url.orEmpty(), link.name.orEmpty(), link.title.orEmpty(), link.url.orEmpty()))
        analytics?.trackLinkClick(link.name.orEmpty(), link.url.orEmpty())
    }

    protected fun showSnackbar(errorMessage: String, actionText: String?, action: ((View) -> Unit)?, duration: Int) {
        val rootView = view
        if (rootView != null) {
            val snack = Snackbar.make(rootView, errorMessage, duration)
            // The action is attached only when a callback is given. An empty or null action text
            // falls back to the retry string, and the action text is shown in white.
            if (action != null) {
                snack.setActionTextColor(ResourcesCompat.getColor(resources, android.R.color.white, null))
                if (TextUtils.isEmpty(actionText)) {
                    snack.setAction(getString(R.string.retry)) { v -> action(v) }
                } else {
                    snack.setAction(actionText) { v -> action(v) }
                }
            }
            snack.show()
        }
    }

    /**
     * Show error state
     */
    protected fun showErrorState() {
        // Swaps the list for the error layout; showList does the reverse.
        recyclerView?.visibility = View.GONE
        errorStateWidgetLayout?.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // vm observes the view lifecycle, so it follows view destruction rather than fragment
        // destruction.
        viewLifecycleOwner.lifecycle.addObserver(vm)
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                refreshList()
            }
        }
        // Missing keys fall back to defaults. Note that the back-navigation flag defaults to false
        // here, even though the field starts as true.
        val args = arguments
        if (args != null) {
            vm.category = args.getString(ARG_NAME, "")
            vm.title = args.getString(ARG_DISPLAY, "")
            vm.link = args.getString(ARG_URL, "")
            widgetUrl = args.getString(ARG_WIDGET_URL, "")
            stickyUrl = args.getString(ARG_STICKY_URL, "")
            showAppBar = args.getBoolean(ARG_SHOW_APP_BAR, true)
            showBackFragment = args.getBoolean(ARG_BACK_FRAGMENT, false)
        }
        val resId: Int
        // The toolbar layout is used only when the app bar is shown; setupToolbar checks the same
        // flag.
        if (showAppBar) {
            resId = R.layout.fragment_article_list_with_toolbar
        } else {
            resId = R.layout.fragment_article_list
        }
        return inflater.inflate(resId, container, false)
    }

    protected fun showSnackbarRetry(message: String, action: ((View) -> Unit)?, duration: Int) {
        val rootView = view
        if (rootView != null) {
            val snack = Snackbar.make(rootView, message, duration)
            // Like showSnackbar, but the action label is always the retry string.
            if (action != null) {
                snack.setAction(getString(R.string.retry)) { v -> action(v) }
            }
            snack.show()
        }
    }

    override fun onResume() {
        // Subscriptions and observers come first. The config must be loaded before
        // setupAutoRefresh reads it. Widgets are requested only when no posts are loaded yet, so a
        // resume with existing posts just shows and re-binds them.
        super.onResume()
        subscribeToEvents()
        observeLiveData()
        loadMobileConfig()
        setupAutoRefresh()
        loadUserConfig()
        if (vm.posts.size < 1) {
            loadWidgets(widgetUrl)
            refreshList()
        } else {
            showList()
            refreshList()
        }
    }

    override fun onPause() {
        // Stops the periodic refresh and drops the session subscriptions while the fragment is not
        // visible; onResume sets both up again.
        mainHandler.removeCallbacks(refreshRunnable)
        disposables.clear()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar, adapter and retry listener must exist before the first load pushes sections
        // into the list.
        setupToolbar()
        setupRecyclerView()
        errorStateRetry.setOnClickListener { tappedRetryButton() }

        // Sticky posts are awaited before page 1 so that vm.featuredPosts is filled when
        // updateEnumList places StickyPost entries. A sticky failure is logged and page 1 still
        // loads.
        lifecycleScope.launch {
            if (shouldLoadStickyPosts()) {
                loadStickyPost(stickyUrl)
            }
            loadArticles(true)
        }
    }

    protected fun shouldShowHashTags(): Boolean {
        // True only for the category equal to the latest-tag string when the cached config has at
        // least one tag link; without a context it is false.
        if (context == null) {
            return false
        }
        var show = false
        if (vm.category == getString(R.string.tag_name_latest)) {
            val size = appCache.mobileConfig?.tagLinks?.size ?: 0
            if (size > 0) {
                show = true
            }
        }
        return show
    }

    protected fun showList() {
        // Clears any earlier error state before showing the list.
        errorStateWidgetLayout?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }

    protected fun hideLoading() {
        progressBar?.visibility = View.GONE
        // Stops both the progress bar and the swipe-refresh spinner.
        refreshArticles?.isRefreshing = false
    }

    protected fun subscribeToEvents() {
        val manager = SessionManager.getInstance()
        // Each stream is delivered on the main thread, so its handler can touch views. A sync
        // request reloads page 1. A bookmark result hides loading and re-binds. A config update
        // re-reads region settings and re-binds.
        disposables.addAll(
            manager.syncRequested
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Boolean>() {
                    // The boolean value is not used; every emission reloads from page 1 and
                    // re-binds the current sections straight away.
                    override fun onNext(success: Boolean) {
                        Toast.makeText(requireContext(), "loginSuccessSubject", Toast.LENGTH_LONG).show()
                        lifecycleScope.launch {
                            loadArticles(true)
                        }
                        articleAdapter.notifyDataSetChanged()
                    }

                    override fun onComplete() {}

                    override fun onError(throwable: Throwable) {
                        Log.e("ArticleListFragment", "failed to process login result", throwable)
                    }
                }),
            manager.bookmarkResult
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<BookmarkUpdateResult>() {
                    // The result content is not read; hasItem lookups during the re-bind pick up
                    // the new bookmark state from appCache.
                    override fun onNext(updateResult: BookmarkUpdateResult) {
                        hideLoading()
                        refreshList()
                    }

                    override fun onError(throwable: Throwable) {
                        Log.e("ArticleListFragment", "failed to process bookmarks update result", throwable)
                        hideLoading()
                    }

                    override fun onComplete() {}
                }),
            manager.mobileConfig
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<MobileConfig>() {
                    // Re-reads the cache rather than using the emitted value, so hasFeature and
                    // mobileConfig follow the cached config.
                    override fun onNext(mobileConfig: MobileConfig) {
                        loadMobileConfig()
                        refreshList()
                    }

                    override fun onComplete() {}

                    override fun onError(throwable: Throwable) {
                        Log.e("ArticleListFragment", "failed to update mobile config", throwable)
                    }
                })
        )
    }

    protected fun setupRecyclerView() {
        val view = recyclerView
        if (view != null) {
            // Wraps the linear layout manager so that isScrollDisabled can block vertical
            // scrolling.
            view.layoutManager = object : LinearLayoutManager(view.context) {
                override fun canScrollVertically(): Boolean {
                    if (isScrollDisabled) {
                        return false
                    }
                    return super.canScrollVertically()
                }
            }
            view.adapter = articleAdapter
            // Loads the next page once the end of the list is reached
            view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = view.layoutManager as? LinearLayoutManager ?: return
                    // Pages only when no load is running, more pages remain and the last adapter
                    // row is visible. For example, with numberOfPages 3 and currentPage 1,
                    // reaching the last row sets currentPage to 2. lifecycleScope uses
                    // Main.immediate, so loading becomes true before the next scroll event.
                    if (!loading && vm.currentPage < vm.numberOfPages &&
                        layoutManager.findLastVisibleItemPosition() >= articleAdapter.itemCount - 1
                    ) {
                        vm.currentPage = vm.currentPage + 1
                        lifecycleScope.launch {
                            loadArticles(false)
                        }
                    }
                }
            })
        }
        // Swipe refresh counts the refresh, resets the saved position and reloads page 1; no extra
        // progress bar appears because the spinner is already showing.
        refreshArticles?.setOnRefreshListener {
            vm.refreshCount = vm.refreshCount + 1
            vm.position = 0
            lifecycleScope.launch {
                loadArticles(true)
            }
        }
    }

    protected fun setupToolbar() {
        // Only the app-bar layout has a toolbar. Back pops this fragment's back stack when
        // showBackFragment is set, and otherwise finishes the host activity.
        if (showAppBar) {
            toolbarTitle?.text = htmlToText(vm.title)
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_back)
                toolbar.setNavigationOnClickListener {
                    Log.d("ArticleListFragment", "backFragment=" + showBackFragment)
                    if (showBackFragment) {
                        fragmentManager?.popBackStack()
                    } else {
                        activity?.finish()
                    }
                }
            }
        }
    }

    private fun addDecorationIfNeeded() {
        // Skips the divider when the flag is set or when the list already has any decoration. A
        // null list counts as zero decorations.
        val numberOfItem = recyclerView?.itemDecorationCount ?: 0
        if (!decorationAdded && numberOfItem <= 0) {
            val spaceDecoration = RowDividerDecoration(requireActivity().getDrawable(R.drawable.padding_divider))
            recyclerView?.addItemDecoration(spaceDecoration)
            decorationAdded = true
        }
    }

    /**
     * load the widget list and update the in memory-cache
     */
    private fun loadWidgets(stringUrl: String) {
        // Runs only while attached, with a non-empty URL, in the view's lifecycle scope, so the
        // request is cancelled when the view is destroyed. On failure it only logs and leaves
        // widgetList as it was.
        if (!isDetached && isAdded && !isRemoving && stringUrl.isNotEmpty()) {
            viewLifecycleOwner.lifecycleScope.launch {
                val response = try {
                    talnoroApiClient.getWidgetBreakByUrl(stringUrl)
                } catch (e: Exception) {
                    Log.e("ArticleListFragment", "failed to retrieve widgets at url: " + stringUrl, e)
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    // A response without a body sets widgetList to null, which leaves WidgetBreak
                    // entries out of the rebuilt sections.
                    widgetList = response.body()?.widgetFeeds
                    updateEnumList()
                    refreshList()
                }
                Log.d("Dana", "widgetsFeeds retrieved " + widgetList)
            }
        }
    }

    /**
     * This method load a list of sponsored posts at the sticky url.
     */
    private suspend fun loadStickyPost(stickyUrl: String?) {
        // Null or empty URLs skip the request, so vm.featuredPosts keeps its earlier value.
        if (stickyUrl.isNullOrEmpty()) {
            return
        }
        val response = try {
            // Called without a page number. Any exception is logged and ends the sticky load
            // without affecting loadArticles.
            talnoroApiClient.getArticlesWithUrl(stickyUrl)
        } catch (e: Exception) {
            Log.e("ArticleListFragment", "failed to retrieve sticky posts at url: " + stickyUrl, e)
            return
        }
        val body = response.body()
        if (body != null) {
            // Stored before the main-thread hop so that the following updateEnumList in
            // loadArticles sees it; the list is re-bound only for a successful response with a
            // body.
            vm.featuredPosts = body
        }
        withContext(Dispatchers.Main) {
            if (response.isSuccessful && body != null) {
                refreshList()
            }
        }
    }

    /**
     * Builds the list of item types shown by the adapter.
     */
    private fun updateEnumList() {
        Timber.d("updateEnumList")
        // Rebuilds all sections from scratch on every call. Worked case: groupSize 3,
        // widgetInterval 2, 8 posts, 1 sticky post, 2 widgets, page 1 of 2, no hashtag or featured
        // row. The result is StickyPost, Regular, WidgetBreak, Ad, 3 Regular, WidgetBreak, Ad, 3
        // Regular, Ad, Regular, LoadMore.
        vm.sections.clear()
        // First add all our fixed UI elements
        val hashTagSections = getHashTagSectionCount()
        val featuredSections = getFeaturedSectionCount()

        // Without a positive group size the group loop below would divide by zero.
        if (groupSize == 0) {
            groupSize = 3
        }

        // add hashtag section
        if (hashTagSections >= 1) {
            vm.sections.add(ListItemType.HashTag)
        }

        // Add the featured article section
        if (featuredSections >= 1) {
            vm.sections.add(ListItemType.Featured)
        }

        // Leading items: sticky posts first, then regular articles
        if (!vm.posts.isNullOrEmpty()) {
            // Leading rows are limited by widgetInterval and by the post count. StickyPost is
            // chosen while fewer leading rows exist than featured posts, so with 1 featured post
            // and an interval of 2 this gives StickyPost then Regular.
            val count = vm.posts.size.coerceAtMost(widgetInterval)
            for (i in 0 until count) {
                val leadingSize = vm.sections.filter { it == ListItemType.Regular || it == ListItemType.StickyPost }.size
                if (leadingSize < vm.featuredPosts.size) {
                    vm.sections.add(ListItemType.StickyPost)
                } else {
                    vm.sections.add(ListItemType.Regular)
                }
            }
        }

        // Add groups of widget, ad and regular articles
        var isFirstAd = true
        // One more group than whole groups, so leftovers get a group: 8 posts in groups of 3 gives
        // 3 groups. With no posts, the Regular-count test below fails and only fixed rows and
        // LoadMore remain.
        val maxListLen = vm.posts.size / groupSize + 1
        for (i in 0 until maxListLen) {
            // StickyPost entries are not counted, so across all groups the Regular entries never
            // exceed the number of posts.
            if (vm.sections.count { it == ListItemType.Regular } < vm.posts.size) {
                // Add the widget
                if (widgetList != null) {
                    // Adds one WidgetBreak per group until every loaded widget has one; a null
                    // widget list adds none.
                    val size = vm.sections.filter { it == ListItemType.WidgetBreak }.size
                    if (size < widgetList!!.size) {
                        vm.sections.add(ListItemType.WidgetBreak)
                    }
                }

                // Always before the first group, afterwards once the last group is complete
                if (vm.sections.takeLast(groupSize).size == groupSize || isFirstAd) {
                    vm.sections.add(ListItemType.Ad)
                    isFirstAd = false
                }
                // Add regular articles - groupSize instances of them
                for (innerList in 0 until groupSize) {
                    // Each group adds up to groupSize Regular entries and stops once every post
                    // has one.
                    val articleSize = vm.sections.filter { it == ListItemType.Regular }.size
                    if (articleSize < vm.posts.size) {
                        vm.sections.add(ListItemType.Regular)
                    }
                }
            }
        }

        // At the end of the list, we show the "Load More" if there is another page
        if (vm.currentPage < vm.numberOfPages) {
            // The LoadMore row appears only while the header reported more pages than the current
            // one.
            vm.sections.add(ListItemType.LoadMore)
        }
        Timber.d("list : " + vm.sections + "; articles count " + vm.posts.size)
    }

    private fun refreshList() {
        // setItems copies the sections, so later edits to vm.sections reach the list only through
        // another refreshList. The full data-set change then re-binds every row.
        articleAdapter.setItems(vm.sections)
        articleAdapter.notifyDataSetChanged()
        addDecorationIfNeeded()
    }

    private fun observeLiveData() {
        // onResume runs this on every resume, so old observers are removed first to avoid
        // duplicate callbacks on the same view lifecycle.
        productBookmarkViewModel.bookmarkedProducts.removeObservers(viewLifecycleOwner)
        productBookmarkViewModel.updatedProduct.removeObservers(viewLifecycleOwner)
        productBookmarkViewModel.bookmarkedProducts.observe(viewLifecycleOwner) { }
        // Each updated product is passed to the adapter, which patches it into any visible product
        // widget.
        productBookmarkViewModel.updatedProduct.observe(viewLifecycleOwner) { item ->
            Timber.d("bookmarkProduct update item: " + item)
            articleAdapter.updateBookmark(item)
        }
    }

    private fun refreshAdapter() {
        // Same effect as refreshList.
        refreshList()
    }

    private fun shouldLoadStickyPosts(): Boolean {
        // Sticky posts load only when this fragment is a child of a FeedContainerFragment that has
        // them enabled.
        val parent = parentFragment as? FeedContainerFragment
        return parent != null && parent.isStickyPostEnabled()
    }

    fun onFeedChanged(active: Boolean) {}

    protected fun showLoading() {
        // Only shows the bar; hideLoading is the matching call.
        progressBar?.visibility = View.VISIBLE
    }

    protected fun tappedRetryButton() {
        // Retries without resetting the page, so the response is appended to any loaded posts and
        // counted as pagination.
        lifecycleScope.launch {
            loadArticles(false)
        }
    }

    protected fun getFeaturedSectionCount(): Int {
        // Returns 1 or 0 so that updateEnumList can test for at least one section.
        return if (shouldShowFeatured()) 1 else 0
    }

    fun getHashTagSectionCount(): Int {
        return if (shouldShowHashTags()) 1 else 0
    }

    protected fun shouldShowFeatured(): Boolean {
        // Compares the category with the literal latest tag and needs at least one featured post
        // in the cached config.
        return vm.category == "latest" && !appCache.mobileConfig?.featuredPosts.isNullOrEmpty()
    }

    /**
     * Adapter showing every item type of the article list.
     */
    protected inner class ArticleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The adapter's own copy of the sections. Positions index into it, and view types are the
         * entries' ordinals.
         */
        private var items: MutableList<ListItemType> = ArrayList()

        fun updateBookmark(item: BookmarkProduct?) {
            // A null product leaves every widget untouched.
            if (item == null) {
                return
            }

            items.forEachIndexed { index, listItemType ->
                if (listItemType == ListItemType.WidgetBreak) {
                    // Only WidgetBreak rows that currently have a laid-out holder are updated;
                    // rows off screen are skipped and get fresh state on their next bind.
                    val holder = recyclerView.findViewHolderForAdapterPosition(index) as? WidgetViewHolder ?: return@forEachIndexed
                    val widget = holder.getItemState().value
                    var itemIndex: Int? = null
                    // For product widgets, the product is found with equals. A match replaces that
                    // element in a copy, and the copy is written back to the holder's state value.
                    if (widget?.type.equals(WidgetItem.productType())) {
                        if (widget != null) {
                            itemIndex = widget.items?.indexOf(item)
                        }
                        if (itemIndex != null && itemIndex >= 0) {
                            val updated = widget!!.items!!.toMutableList()
                            updated[itemIndex] = item
                            holder.getItemState().value!!.items = updated
                        }
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is FeaturedViewHolder -> {
                    // Binds the first featured post from the cached config, then re-reads the
                    // config so hasFeature and region settings stay current.
                    val config = appCache.mobileConfig
                    if (config != null) {
                        val featuredPosts = config.featuredPosts
                        if (featuredPosts != null && featuredPosts.size > 0) {
                            holder.bindFeatured(featuredPosts[0])
                        }
                    }
                    lifecycleScope.launch {
                        loadMobileConfig()
                    }
                }
                is ArticleViewHolder -> {
                    // items before this position that are not regular articles
                    val others = items.take(position).toMutableList()
                    others.removeAll { it == ListItemType.Regular }
                    Timber.tag("DANA").d(
                        "position : " + position + ", listOthers: " + others.size + ", articles: " +
                            vm.posts.size + ", article position: " + (position - others.size)
                    )
                    Timber.tag("DANA").d("enum: " + items + "; widget list: " + widgetList)
                    // Sticky and other non-Regular entries before a position are subtracted to
                    // find the post index. In the worked case, position 5 has StickyPost,
                    // WidgetBreak and Ad before it, so it binds post 5 - 3 = 2.
                    if (items[position] == ListItemType.StickyPost) {
                        if (position >= 0) {
                            val size = vm.featuredPosts.size
                            // The sticky index counts the sticky entries before this position, so
                            // the first sticky entry binds the first sticky post.
                            val stickyIndex = items.take(position).count { it == ListItemType.StickyPost }
                            if (size > stickyIndex) {
                                holder.bindArticle(vm.featuredPosts[stickyIndex])
                            }
                        }
                    } else if (position - others.size >= vm.posts.size) {
                        // An index past the end binds the last post instead of throwing.
                        holder.bindArticle(vm.posts.last())
                    } else {
                        holder.bindArticle(vm.posts[position - others.size])
                    }
                }
                is WidgetViewHolder -> {
                    // Kept out of recycling so each widget keeps its own composed state. The index
                    // counts WidgetBreak entries up to and including this position, so it starts
                    // at 1 and maps to widgetList entry index minus 1. A null widgetList sets the
                    // state to null.
                    holder.setIsRecyclable(false)
                    val widgetIndex = items.toMutableList().take(position + 1).filter { it == ListItemType.WidgetBreak }.size
                    holder.setSelectedIndex(widgetIndex)
                    holder.setItemClickListener { lifecycleScope.launch { OpenWidgetCoroutine(this@ArticleListFragment, it)() } }
                    holder.setArticleClickListener { startActivity(Intent(requireContext(), ArticleActivity::class.java).putExtra(ArticleActivity.getArticleKey(), it)) }
                    holder.getItemState().value = widgetList?.get(widgetIndex - 1)
                }
                is AdViewHolder -> {}
                is LoadMoreViewHolder -> {}
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Maps the ordinals from getItemViewType back to holders. StickyPost and Regular share
            // the article holder, and unknown types get the empty holder.
            return when (viewType) {
                ListItemType.HashTag.ordinal -> HashTagViewHolder(
                    ComposeView(requireActivity())
                )
                ListItemType.Featured.ordinal -> FeaturedViewHolder(
                    layoutInflater.inflate(R.layout.article_list_item_featured, parent, false)
                )
                ListItemType.Ad.ordinal -> AdViewHolder(
                    ComposeView(requireActivity())
                )
                ListItemType.WidgetBreak.ordinal -> WidgetViewHolder(
                    ComposeView(requireActivity()),
                    vm.eventFlow,
                    vm
                )
                ListItemType.LoadMore.ordinal -> LoadMoreViewHolder(
                    ComposeView(requireActivity())
                )
                ListItemType.Empty.ordinal -> EmptyViewHolder(
                    ComposeView(requireActivity())
                )
                ListItemType.StickyPost.ordinal, ListItemType.Regular.ordinal -> {
                    val layoutId = when {
                        // The compact choice is made when the holder is created, so holders that
                        // already exist keep their layout until they are recreated.
                        userConfigHelper.isCompactLayout() -> R.layout.article_list_item_compact
                        else -> R.layout.article_list_item
                    }
                    ArticleViewHolder(layoutInflater.inflate(layoutId, parent, false))
                }
                else -> EmptyViewHolder(
                    ComposeView(requireActivity())
                )
            }
        }

        fun setItems(updatedList: List<ListItemType>) {
            items = updatedList.toMutableList()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            // Ordinals make these view types stable only within one build of the enum.
            return items[position].ordinal
        }
    }

    inner class HashTagViewHolder(
        composeView: ComposeView,
    ) : RecyclerView.ViewHolder(composeView.rootView) {
        init {
            // Composes the fragment's hashtag section as the row content.
            composeView.setContent {
                this@ArticleListFragment.HashTagSection()
            }
        }
    }

    /*
    View holder of the featured article.
     */
    protected inner class FeaturedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Kept for the click handler, which reports this post.
         */
        private var article: FeaturedPost? = null
        private val image: ImageView = itemView.findViewById(R.id.articleImageView)
        private val titleLabel: TextView = itemView.findViewById(R.id.titleLabel)
        private val articleSubContainer: ConstraintLayout = itemView.findViewById(R.id.articleSubContainer)

        init {
            // Featured titles are limited to three lines with an ellipsis, and the sub container
            // with author and date stays hidden.
            titleLabel.ellipsize = TextUtils.TruncateAt.END
            titleLabel.maxLines = 3
            articleSubContainer.visibility = View.GONE

            itemView.setOnClickListener {
                onFeaturedClick()
            }
        }

        fun bindFeatured(article: FeaturedPost?) {
            this.article = article
            if (article != null) {
                titleLabel.text = article.title
                // The image is loaded only when the post has one, with all disk caching and a
                // centre crop.
                if (!TextUtils.isEmpty(article.image)) {
                    Glide.with(image)
                        .load(article.image)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop())
                        .placeholder(R.drawable.ic_article_placeholder_land)
                        .into(image)
                }
            }
        }

        protected fun onFeaturedClick() {
            // Signals refreshing through the session events, then logs the tap at position 1 under
            // the "feature" list name.
            SessionManager.getInstance().postRefreshing(true)

            val article = this.article
            if (article != null) {
                logArticleClick(AnalyticsManager.INSTANCE, article.postId.toString(), 1, "feature")
                analytics?.trackNewsfeedArticleTap(article.postId.toString(), article.title.orEmpty())
            }
        }
    }

    /*
    Article view holder to show both regular and sticky articles.
     */
    protected inner class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Read from appCache at bind time and flipped only after a successful server toggle.
         */
        var isBookmarked = false
            private set
        private var post: Article? = null
        private val image: ImageView = itemView.findViewById(R.id.articleImageView)
        private val categoryLabel: TextView = itemView.findViewById(R.id.categoryLabel)
        private val titleLabel: TextView = itemView.findViewById(R.id.titleLabel)
        private val popScoreLabel: TextView = itemView.findViewById(R.id.popScoreLabel)
        private val authorLabel: TextView = itemView.findViewById(R.id.storyAuthorLabel)
        private val dateLabel: TextView = itemView.findViewById(R.id.storyPublishDateLabel)
        protected val bookmarkButton: ImageView = itemView.findViewById(R.id.bookmarkButton)
        private val shareButton: ImageView = itemView.findViewById(R.id.shareButton)
        private val mimeLixIcon: ImageView = itemView.findViewById(R.id.mimeLixArticleIcon)

        init {
            bookmarkButton.setOnClickListener {
                tappedBookmarkButton()
            }

            shareButton.setOnClickListener {
                vm.trackArticleOpen(post)
            }

            itemView.setOnClickListener {
                onItemClick(adapterPosition)
            }
        }

        /**
         * Populate article view holder
         */
        fun bindArticle(post: Article?) {
            // The thumbnail, category, pops, author and date all come from the embedded block;
            // when it is null, only the title, bookmark and icon are set.
            this.post = post
            if (post != null) {
                val embedded = post.talnoroSpecific
                if (embedded != null) {
                    val imageUrl = embedded.thumbnail
                    if (imageUrl != null) {
                        Glide.with(itemView)
                            .load(imageUrl)
                            .apply(RequestOptions.centerCropTransform())
                            .placeholder(R.drawable.ic_article_placeholder_land)
                            .into(image)
                    } else {
                        // With no thumbnail, any pending load is cleared and the placeholder is
                        // set, so a recycled holder does not show the previous article's image.
                        Glide.with(itemView).clear(image)
                        image.setImageResource(R.drawable.ic_article_placeholder_land)
                    }

                    val categories = embedded.categories
                    // Only the first category is shown and coloured; an empty list leaves the
                    // label as it was.
                    if (categories != null && categories.size > 0) {
                        val category = categories.first()
                        val displayName = category.name
                        categoryLabel.text = if (displayName != null) htmlToText(displayName) else null
                        applyCategoryColor("ArticleListFragment", categoryLabel, category.name, category.color, null)
                    }

                    val popScore = embedded.pops
                    if (popScore != null) {
                        popScoreLabel.text = getString(R.string.pops, formatCount(popScore.count))
                    }

                    val author = embedded.author
                    if (author != null) {
                        authorLabel.text = getString(R.string.by, htmlToText(author.name))
                    }

                    if (context != null) {
                        // The date is formatted against the fragment context and is skipped while
                        // the fragment is detached.
                        val publishDate = embedded.dateGmt
                        dateLabel.text = formatPublishDate(prettyTime, context!!, dateFormat, publishDate)
                    }
                }
                titleLabel.text = htmlToText(post.title.rendered)

                // Bookmark state comes from the shared cache: a saved icon in black, otherwise the
                // outline icon in the form remark colour.
                isBookmarked = appCache.hasItem(post.id)
                if (isBookmarked) {
                    bookmarkButton.setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_bookmark_saved)
                    )
                    bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context, R.color.black))
                } else {
                    bookmarkButton.setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_bookmark)
                    )
                    bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context, R.color.form_remark))
                }
            }
            // Applied on every bind, including a null post, so visibility always follows the
            // region's bookmark setting.
            bookmarkButton.visibility = if (hasFeature) View.VISIBLE else View.GONE

            val embedded = this.post?.talnoroSpecific
            // The icon shows only when the embedded flag is true; a null post or block hides it.
            mimeLixIcon.visibility = if (embedded?.isMimeLix == true) View.VISIBLE else View.GONE
        }

        /**
         * Tapping the bookmark button in an article.
         */
        protected fun tappedBookmarkButton() {
            Log.d("ArticleListFragment", "tapped bookmark button")
            // Logged-out users are sent to login with request code 256, which onActivityResult
            // handles.
            if (!userConfigHelper.isLoggedIn()) {
                val hostActivity = activity
                if (hostActivity != null) {
                    startActivityForResult(Intent(hostActivity, LoginActivity::class.java), 256)
                    hostActivity.overridePendingTransition(0, 0)
                }
                return
            }

            // A user who must fill the form is sent to the sign-up form when a user record exists.
            // Either way, the tap ends here without a request.
            if (userConfigHelper.needsFormFill()) {
                if (userConfigHelper.getUser() != null) {
                    val intent = Intent(activity, FormActivity::class.java)
                    intent.putExtra("EXTRA_FORM_CONTENT_TYPE", FormContentType.SignUp)
                    intent.putExtra("EXTRA_FORM_PROGRESS_BAR", true)
                    intent.putExtra("EXTRA_FORM_CANCELABLE", true)
                    startActivityForResult(intent, 8888)
                }
                return
            }

            val article = post
            if (article != null) {
                val request = BookmarkRequest()
                // The article id is sent as a decimal page id.
                request.setPageId(article.id.toString(10))
                // The state at tap time decides both whether the bookmark is added or removed and
                // what the new state will be, even if a re-bind changes the field meanwhile.
                val wasBookmarked = isBookmarked
                // The first block performs the request and the second receives its exceptions,
                // which are only logged.
                runRequest(
                    {
                        // toggles the bookmark on the server
                        val response: Response<*> = if (!wasBookmarked) {
                            talnoroApiClient.addBookmark(request)
                        } else {
                            talnoroApiClient.removeBookmark(request)
                        }
                        // The state flips on the main thread and only for a successful response.
                        CoroutineScope(Dispatchers.Main).launch {
                            if (response.isSuccessful) {
                                isBookmarked = !wasBookmarked
                                Log.d("ArticleListFragment", "bookmark updated for " + article.id)
                            }
                        }
                    },
                    { e -> Log.e("ArticleListFragment", "failed to update bookmark", e) }
                )
            }
        }

        /*
            Opens the article in the app, or in a custom tab when it is not an in-app article.
         */
        protected fun onItemClick(position: Int) {
            // Taps before a post is bound, or after detach, are ignored.
            val article = post ?: return
            val ctx = context ?: return
            // The rank is the list index plus one; a post missing from the list reports 0. Sticky
            // taps are ranked among featured posts, and others among regular posts under the list
            // title.
            if (vm.sections[position] == ListItemType.StickyPost) {
                logArticleClick(AnalyticsManager.INSTANCE, article.id.toString(), vm.featuredPosts.indexOf(article) + 1, "sticky_posts")
            } else {
                logArticleClick(AnalyticsManager.INSTANCE, article.id.toString(), vm.posts.indexOf(article) + 1, vm.title)
            }
            val embedded = article.talnoroSpecific
            // In-app articles open by their first self link when the response has one, and by id
            // otherwise, with the list URL as referral. Every other article opens its link in a
            // custom tab.
            if (embedded != null && embedded.isOpenInApp) {
                val intent = Intent(ctx, ArticleActivity::class.java)
                val selfLinks = article.links["self"] as ArrayList<Link>?
                if (selfLinks != null) {
                    intent.putExtra(ArticleActivity.getArticleUrlKey(), selfLinks.first().url)
                } else {
                    intent.putExtra(ArticleActivity.getArticleIdKey(), article.id)
                }
                intent.putExtra(ArticleActivity.getReferralKey(), vm.link)
                startActivity(intent)
                analytics?.trackNewsfeedArticleTap(article.id.toString(), article.title.rendered)
            } else {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(ctx, Uri.parse(article.link))
                analytics?.trackExternalLink(article.link)
            }
        }
    }

    protected inner class AdViewHolder(
        composeView: ComposeView,
    ) : RecyclerView.ViewHolder(composeView) {
        init {
            // Composes the fragment's ad section as the row content.
            composeView.setContent {
                this@ArticleListFragment.AdSection()
            }
        }
    }

    protected inner class LoadMoreViewHolder(
        composeView: ComposeView,
    ) : RecyclerView.ViewHolder(composeView) {
        init {
            // Shows the loading indicator for the LoadMore row that updateEnumList adds while more
            // pages remain.
            composeView.setContent {
                LoadMoreIndicator()
            }
        }
    }

    protected inner class EmptyViewHolder(
        composeView: ComposeView,
    ) : RecyclerView.ViewHolder(composeView) {
        init {
            // Used for Empty entries and for any view type the adapter does not recognise.
            composeView.setContent {
                EmptyState()
            }
        }
    }

    /**
     * Each type's ordinal is its adapter view type; StickyPost and Regular both bind articles.
     */
    enum class ListItemType {
        HashTag,
        Featured,
        Regular,
        Ad,
        LoadMore,
        Empty,
        WidgetBreak,
        StickyPost
    }

    companion object {
        /**
         * Bundle keys written by newInstance and read back in onCreateView.
         */
        protected val ARG_NAME = "com.talnoro.articleList.name"
        protected val ARG_DISPLAY = "com.talnoro.articleList.display"
        protected val ARG_URL = "com.talnoro.articleList.url"
        protected val ARG_SHOW_APP_BAR = "com.talnoro.articleList.showAppBar"
        protected val ARG_BACK_FRAGMENT = "com.talnoro.articleList.backFragment"
        protected val ARG_WIDGET_URL = "com.talnoro.articleList.widgeturl"
        protected val ARG_STICKY_URL = "com.talnoro.articleList.stickyurl"
        protected val defaultSpan = 3

        /**
         * @param url used to get articles
         * @param name name of the tag shown in this list
         * @param display used as the title of this fragment
         * @param showAppBar show the top app bar
         * @param backFragment indicate if this Fragment goes BACK to another fragment instead of finishing the activity
         */
        fun newInstance(
            url: String,
            name: String = "",
            display: String = "",
            showAppBar: Boolean = true,
            backFragment: Boolean = false,
            widgetUrl: String = "",
            stickyUrl: String = "",
        ): ArticleListFragment {
            // Every value goes into the arguments bundle. Empty widget or sticky URLs turn off
            // those loads, and the fragment reads the values back in onCreateView.
            val fragment = ArticleListFragment()
            val args = Bundle()
            args.putString(ARG_NAME, name)
            args.putString(ARG_DISPLAY, display)
            args.putString(ARG_URL, url)
            args.putBoolean(ARG_SHOW_APP_BAR, showAppBar)
            args.putBoolean(ARG_BACK_FRAGMENT, backFragment)
            args.putString(ARG_WIDGET_URL, widgetUrl)
            args.putString(ARG_STICKY_URL, stickyUrl)

            fragment.arguments = args
            return fragment
        }
    }
}
