/*
 * Runs a paged article search screen: a query from the search box goes to the API client one page
 * at a time, and the results fill a RecyclerView that mixes in ad slots and a trailing progress
 * row. Scrolling drives paging: the next page is requested while `loading` is clear and
 * `currentPage` is below `totalPages`, which is read from a response header. Scroll positions also
 * pass through a shared flow to a collector that logs article impressions in batches. Each row can
 * bookmark, share or open its article, and bookmark outcomes and sync requests travel over the app
 * event bus. A repeating main-thread task rebuilds the ad request at the interval set by the
 * mobile config, and it runs between onStart and onStop.
 */
package com.pb.editorial.search

import app.ads.AdRequestManager

import app.analytics.AnalyticsManager

import android.app.PendingIntent
import android.app.SearchManager
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.cursoradapter.widget.SimpleCursorAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.talnoro.api.TalnoroApiClient as ApiClient

import models.Bookmark

import com.quarelix.android.talnoro.addon.requests.models.PageIdRequest
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse as TalnoroArticle
import com.quarelix.android.talnoro.articles.responses.models.PostList as TalnoroArticleResponse
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.snackbar.Snackbar
import com.zensatix.sdk.api.model.common.ExpiringLink
import com.pb.editorial.R
import com.pb.editorial.articles.ArticleActivity
import com.pb.editorial.login.FormActivity
import com.pb.editorial.login.LoginActivity
import com.pb.editorial.receivers.ShareIntentReceiver

import app.util.ActionHandler
import app.util.AnalyticsTracker
import app.util.AppEvents
import app.util.AppPreferences
import app.util.AppState
import app.util.BookmarkUpdateResult
import app.util.SocialTokenStorage
import app.util.CountFormatterKt.formatCount
import app.util.RelativeTimeFormatKt.formatRelativeTime as formatPublishDate
import app.util.HtmlKt.htmlToPlainText as fromHtml
import app.util.launchHttp as launchRequest
import app.util.CrashlyticsLogKt.logToCrashlytics as logMessage

import config.MobileConfig

import form.FormType as FormContentType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import logging.AppLogger

import analytics.events.ArticleAnalyticsKt.getMinItems as impressionBatchSize
import analytics.events.ArticleAnalyticsKt.selectArticle as logArticleClick
import analytics.events.ArticleAnalyticsKt.viewArticleList as logImpressions

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import share.ShareItem

import analytics.AnalyticsEvent
import analytics.ScreenViewParams

class SearchActivity : SearchActivityComponentBase() {

    companion object {
        private const val TAG = "SearchActivity"
        /**
         * Request code that onActivityResult matches to recognise a return from LoginActivity.
         */
        private const val LOGIN_REQUEST_CODE = 256

        // number of rows from the end of the list at which the next page is requested
        protected val VISIBLE_THRESHOLD = 3
    }

    /**
     * Taken from the application in initApplication, and only when the application implements
     * ActionHandler. It stays null otherwise, so every tracking call on it is skipped.
     */
    protected var analytics: AnalyticsTracker? = null
        private set
    /**
     * Number of loaded articles already reported as impressions. The impression collector moves it
     * forward, and clearArticles resets it to 0 so that a new search is reported from its first
     * article.
     */
    private var resultCount: Int = 0
    /**
     * One-based page index sent with the next search request. The scroll listener advances it, and
     * a reset search or clearArticles sets it back to 1.
     */
    protected var currentPage: Int = 1
    /**
     * Page count from the last parsed `X-WP-TotalPages` header. Paging stops once currentPage
     * reaches it.
     */
    protected var totalPages: Int = 1
    /**
     * True while a search request is in flight. It blocks further paging, adds the trailing
     * progress row for pages after the first, and stops the ad refresh task from redrawing the
     * list.
     */
    protected var loading: Boolean = false

    /**
     * Kept so the impression logger can report the URL of the request that produced the current
     * results.
     */
    private var lastResponse: Response<TalnoroArticleResponse>? = null

    @Inject
    lateinit var talnoroApiClient: ApiClient

    @Inject
    lateinit var loggingManager: AnalyticsManager

    protected var feedResponse: MobileConfig? = null
        private set

    /**
     * Copied from the config's groupSize. The adapter uses it as the number of articles between
     * two ad slots, and a value below 1 turns ads off.
     */
    protected var maxAdsPerPage: Int = 0
        private set
    /**
     * Copied from the config's widgetInterval. The adapter uses it as the list position of the
     * first ad slot.
     */
    protected var refreshStart: Int = 0
        private set

    /**
     * Holds the stripped query and a true flag while a quick search started from a suggestion is
     * waiting for its response. Both response paths clear it.
     */
    protected var pendingSearch: Pair<String, Boolean>? = null

    protected val timeFormatter = org.ocpsoft.prettytime.PrettyTime()
    private val disposables = CompositeDisposable()
    /**
     * Carries the last visible adapter position from the scroll listener to the impression
     * collector started in initPostViewer.
     */
    private val pageRequests = MutableSharedFlow<Int>()

    protected val dateFormat by lazy { SimpleDateFormat("MMM dd, yyyy", Locale.US) }
    protected val settings by lazy { AppPreferences.getInstance(this) }
    protected val adapter by lazy { ArticleAdapter() }
    protected val bookmarkStore by lazy { AppState.getInstance() }
    /**
     * Maps a category name to the colour string from the config, and is rebuilt by loadCategories.
     */
    protected val categoryNames = ArrayMap<String, String>()
    protected val articles: MutableList<TalnoroArticle> = ArrayList()
    private val updateManager by lazy { AdRequestManager.getInstance() }
    protected val handler = Handler(Looper.getMainLooper())
    /**
     * Rebuilds the shared ad request, then redraws the list unless a search is in flight. It posts
     * itself again every refreshInterval seconds for as long as a config is present, so it keeps
     * running until onStop or onDestroy removes it.
     */
    private val refreshRunnable: Runnable = object : Runnable {
        override fun run() {
            updateManager.buildAdRequest()
            if (!loading) {
                adapter.notifyDataSetChanged()
            }
            val feedResponse: MobileConfig? = feedResponse
            feedResponse?.let { handler.postDelayed(this, it.refreshInterval * 1000L) }
        }

    }

    /**
     * Marker appended to a suggestion's text when it is clicked. onQueryTextSubmit uses it to tell
     * a suggestion tap from a typed query and strips it before anything is shown or logged.
     */
    private val separator = "#G5nev_p_YJQW;9xrs96P"

    /**
     * Lets exactly one "search" analytics event through per submitted query. onQueryTextSubmit
     * sets it, and the first parsed response clears it, so loading later pages logs nothing.
     */
    var loggingEnabled = true

    protected val eventBus = AppEvents.getInstance()

    /**
     * Uses the layout's toolbar as the action bar when the layout has one. The back icon finishes
     * the activity with no exit animation.
     */
    protected fun initToolbar() {
        val toolBar = findViewById<View>(R.id.toolbar) as Toolbar?
        toolBar?.let {
            setSupportActionBar(toolBar)
            toolBar.setNavigationIcon(R.drawable.ic_back)

            toolBar.setNavigationOnClickListener {
                finish()
                overridePendingTransition(0, 0)
            }

        }
    }

    /**
     * Runs a reset search only for a logged-in user. It is called after a successful login so the
     * results are rebuilt with the new session.
     */
    protected fun refreshIfLoggedIn() {
        if (!settings.isLoggedIn()) {
            return
        }
        performSearch(true)
    }

    /**
     * Shows the progress bar and asks listeners on the event bus to reload bookmarks. `force` is
     * passed through unchanged, and nothing happens when the user is logged out.
     */
    protected fun syncBookmarks(force: Boolean) {
        if (!settings.isLoggedIn()) {
            return
        }
        showProgress()

        eventBus.postBookmarkChanged(force)
        eventBus.postSyncRequested(force)
    }

    /**
     * Fetches one page of results for the current query. With isReset it clears the list and
     * starts again from page 1. Without it, the page in currentPage is fetched and appended. An
     * empty query clears the list and sends no request. isQuickSearch only changes the "method"
     * value in the analytics event.
     */
    protected fun performSearch(isReset: Boolean = false, isQuickSearch: Boolean = false) {
        val searchView = findViewById<View>(R.id.searchView) as SearchView?
        val query = searchView?.query ?: return

        // Set before the request so that the scroll listener and onStart do not start a second
        // request. It also makes getItemCount include the progress row.
        loading = true

        if (query.isEmpty()) {
            clearArticles()
            loading = false
            return
        }

        if (isReset) {
            val refreshView = findViewById<View>(R.id.resultListContainer) as SwipeRefreshLayout
            if (!refreshView.isRefreshing) {
                showProgress()
            }

            // clearArticles also sets currentPage to 1, so the next line only restates it.
            clearArticles()
            currentPage = 1
        }

        // loading is already true here, so for page 2 or later getItemCount counts one extra row.
        // This tells the RecyclerView that the progress row has been added at the end.
        if (currentPage > 1) {
            adapter.notifyItemInserted(adapter.itemCount - 1)
        }

        talnoroApiClient.fetchPostsBySearch(query.toString(), currentPage, object : Callback<TalnoroArticleResponse> {
            override fun onFailure(call: Call<TalnoroArticleResponse>, t: Throwable) {
                // A network failure hides the progress indicators, shows the empty state, clears
                // the pending quick search and unblocks paging.
                Log.e(TAG, "failed to retrieve articles with search term: $query", t)

                hideLoading()
                showEmptyState()
                pendingSearch = null
                loading = false

                // dismiss keyboard
                val searchView = findViewById<View>(R.id.searchView) as SearchView
                searchView.clearFocus()
            }

            override fun onResponse(call: Call<TalnoroArticleResponse>, response: Response<TalnoroArticleResponse>?) {
                hideLoading()

                // dismiss keyboard
                val searchView = findViewById<View>(R.id.searchView) as SearchView
                searchView.clearFocus()

                if (response?.isSuccessful == true) {
                    showResults()
                    pendingSearch = null
                    lastResponse = response

                    // A successful response with a body appends its posts after the ones already
                    // loaded. The adapter is redrawn even when the body is null.
                    response.body()?.let {
                        // The header holds the total page count as text. If it is missing,
                        // totalPages keeps its old value. If it does not parse as a number, the
                        // failure is recorded and the posts are still added.
                        val pageNum = response.headers()["X-WP-TotalPages"]
                        if (pageNum != null) {
                            try {
                                totalPages = pageNum.toInt()

                                if (loggingEnabled) {
                                    val params = Bundle()
                                    params.putString("search_term", query.toString())
                                    params.putString("method", if (isQuickSearch) "quick search" else "search box")
                                    // The total result count is taken as text from the
                                    // `X-WP-Total` header, with no parsing.
                                    params.putString("number_of_results", response.headers()["X-WP-Total"])
                                    AnalyticsManager.INSTANCE.logEvent(AnalyticsEvent("search", params))

                                    loggingEnabled = false
                                }
                            } catch (e: NumberFormatException) {
                                logMessage(crashlytics, Log.ERROR, TAG, "failed to parse page number; pageNum=$pageNum; query=$query")
                                crashlytics.recordException(e)
                            }
                        }

                        articles.addAll(it)
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    Log.e(TAG, "failed to retrieve articles with search term: $query; code=${response?.code()}")
                    showEmptyState()
                }

                loading = false
            }
        })
    }

    /**
     * Launches the login activity with the result request code.
     */
    protected fun launchLogin() {
        val loginActivity = Intent(this, LoginActivity::class.java)
        startActivityForResult(loginActivity, LOGIN_REQUEST_CODE)
        overridePendingTransition(0, 0)
    }

    /**
     * Copies the stored JWT and Firebase token into the API client. It runs in onStart and after a
     * login so that later requests carry the current session.
     */
    protected fun refreshAccountState() {
        talnoroApiClient.refreshToken = settings.getJwt()
        talnoroApiClient.authToken = settings.getFirebaseToken()
    }

    /**
     * Reads the ad layout and the refresh timing from the cached config and schedules the first ad
     * refresh. With no config, both layout values become 0, which turns ads off, and nothing is
     * scheduled.
     */
    protected fun restorePolling() {
        val feedResponse: MobileConfig? = this.feedResponse
        maxAdsPerPage = feedResponse?.groupSize ?: 0
        refreshStart = feedResponse?.widgetInterval ?: 0
        feedResponse?.let { handler.postDelayed(refreshRunnable, it.refreshInterval * 1000L) }
    }

    /**
     * Loads the mobile config from app state and rebuilds the category colour map from it. With no
     * config, the previous map and the previous feedResponse value are both replaced only when a
     * config is present.
     */
    protected fun loadCategories() {
        feedResponse = bookmarkStore.mobileConfig

        feedResponse?.let {
            categoryNames.clear()
            it.categories.forEach { category -> categoryNames[category.name] = category.color }
        }
    }

    /**
     * Opens the system chooser with the title and link as plain text. The IntentSender passed to
     * the chooser makes the system broadcast to ShareIntentReceiver with the article id and title
     * once a target is picked, and the tracker then records the share.
     */
    protected fun shareArticle(shareItem: ShareItem) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareItem.title)
                .putExtra(
                    Intent.EXTRA_TEXT,
                    "${shareItem.title}\n${shareItem.link}"
                )
                .type = "text/plain"

        val shareIntentReceiver = Intent(this, ShareIntentReceiver::class.java)
        shareIntentReceiver.putExtra("com.talnoro.android.article.id", shareItem.id.toString())
        shareIntentReceiver.putExtra("com.talnoro.android.article.title", shareItem.title.orEmpty())
        // The fixed request code together with FLAG_UPDATE_CURRENT reuses one PendingIntent and
        // replaces its extras on each share, so the receiver gets the most recent article.
        val pendingShareIntent = PendingIntent.getBroadcast(this, 512, shareIntentReceiver,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val chooseIntent = Intent.createChooser(sharingIntent, getString(R.string.share_article_to), pendingShareIntent.intentSender)
        startActivity(chooseIntent)

        analytics?.trackArticleShare(shareItem.id.toString(), shareItem.title.orEmpty())
    }

    /**
     * Shows a snackbar on the content view. An action is added only when `block` is given, and it
     * is labelled with `action` or with the retry string when `action` is empty. The action passes
     * the root view to `block`.
     */
    protected fun showActionSnackbar(errorMessage: String, action: String?, block: ((view: View) -> Unit)?, timeout: Int) {
        val rootLayout = findViewById<View>(android.R.id.content)
        rootLayout?.let {
            val snackbar = Snackbar.make(it,
                    errorMessage, timeout)

            if (block != null) {
                snackbar.setActionTextColor(ResourcesCompat.getColor(resources, android.R.color.white, null))

                if (TextUtils.isEmpty(action)) {
                    snackbar.setAction(getString(R.string.retry)) { block.invoke(it) }
                } else {
                    snackbar.setAction(action) { block.invoke(it) }
                }
            }
            snackbar.show()
        }
    }

    protected fun showEmptyState() {
        (findViewById<View>(R.id.resultList) as RecyclerView?)?.let {
            it.visibility = View.GONE
        }

        val feedbackView = findViewById<View>(R.id.feedbackView) as LinearLayout?
        feedbackView?.visibility = View.VISIBLE
    }

    /**
     * Empties the results and resets paging and the impression counter. Call it before starting a
     * new search from page 1.
     */
    protected fun clearArticles() {
        articles.clear()
        resultCount = 0
        currentPage = 1
        totalPages = 1
        adapter.notifyDataSetChanged()
    }

    /**
     * Same as showActionSnackbar, except the action, when present, is always labelled with the
     * retry string and keeps the default text colour.
     */
    protected fun showSnackbar(message: String, block: ((view: View) -> Unit)?, timeout: Int) {
        val rootLayout = findViewById<View>(android.R.id.content)
        rootLayout?.let {
            val snackbar = Snackbar.make(it,
                    message, timeout)
            block?.let {
                snackbar.setAction(getString(R.string.retry)) { block.invoke(it) }
            }
            snackbar.show()
        }
    }

    /**
     * The retry button repeats the request for the page in currentPage without clearing what is
     * already loaded.
     */
    protected fun onRetryClicked() {
        performSearch(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a result code of 16 that carries the authentication extra counts as a finished
        // login. On a true result the client tokens are refreshed, the search is re-run and
        // bookmark reload and sync are requested.
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode != 16) {
                Log.w(TAG, "LoginActivity finished without result code")
                return
            }

            if (data == null || !data.hasExtra("com.talnoro.android.authentication.result")) {
                Log.w(TAG, "LoginActivity finished without login result")
                return
            }

            if (data.getBooleanExtra("com.talnoro.android.authentication.result", false)) {
                refreshAccountState()
                refreshIfLoggedIn()
                eventBus.postBookmarkChanged(true)
                eventBus.postSyncRequested(true)
            }
        }
    }

    /**
     * The views and listeners are set up before the incoming intent is read. Calling setQuery with
     * submit true goes through the query listener installed in initSearchView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search)

        observeBookmarkUpdates()
        initApplication()
        initToolbar()
        initSearchView()
        bindSettings()
        initRecyclerView()
        initPostViewer()

        val retryButton = findViewById<View>(R.id.tryAgainButton) as Button
        retryButton.setOnClickListener { onRetryClicked() }

        // Get the intent, verify the action and get the query
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            val searchView = findViewById<View>(R.id.searchView) as SearchView?
            searchView?.setQuery(query, true)
        }
    }

    /**
     * Stops the ad refresh task and disposes the bookmark result subscription so neither outlives
     * the activity.
     */
    override fun onDestroy() {
        handler.removeCallbacks(refreshRunnable)
        disposables.clear()

        super.onDestroy()
    }

    override fun onStop() {
        handler.removeCallbacks(refreshRunnable)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()

        loggingManager.logScreen(ScreenViewParams("search_articles", "homepage", null, null))
    }

    /**
     * Each start re-subscribes to bookmark results, reloads the config, restarts the ad polling
     * and refreshes tokens. A search runs only when the list is empty and no request is in flight,
     * which keeps a query submitted in onCreate from being sent twice.
     */
    override fun onStart() {
        super.onStart()
        observeBookmarkUpdates()
        loadCategories()

        restorePolling()
        refreshAccountState()

        if (articles.size < 1 && !loading) {
            performSearch(true)
        }
    }

    protected fun showResults() {
        val feedbackView = findViewById<View>(R.id.feedbackView) as LinearLayout?
        feedbackView?.visibility = View.GONE

        val resultList = findViewById<View>(R.id.resultList) as RecyclerView?
        resultList?.visibility = View.VISIBLE
    }

    protected fun hideLoading() {
        val progressBar = findViewById<View>(R.id.progressBar) as ProgressBar?
        progressBar?.visibility = View.GONE

        val swipeContainer = findViewById<View>(R.id.resultListContainer) as SwipeRefreshLayout?
        swipeContainer?.isRefreshing = false
    }

    protected fun showProgress() {
        val progressBar = findViewById<View>(R.id.progressBar) as ProgressBar?
        progressBar?.visibility = View.VISIBLE
    }

    /**
     * Pushes the stored tokens into the injected API client before the first request is made.
     */
    protected fun bindSettings() {
        val client = talnoroApiClient
        client.authToken = settings.getFirebaseToken()
        client.refreshToken = settings.getJwt()
        client.authToken = settings.getFirebaseToken()
    }

    /**
     * Clears earlier subscriptions first, so calling this from both onCreate and onStart leaves a
     * single active observer. Results are delivered on the main thread.
     */
    protected fun observeBookmarkUpdates() {
        disposables.clear()
        disposables.add(eventBus.bookmarkResult
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<BookmarkUpdateResult>() {
                    override fun onNext(updateResult: BookmarkUpdateResult) {
                        hideLoading()

                        val swipeContainer = findViewById<View>(R.id.swipeRefresh) as SwipeRefreshLayout?
                        swipeContainer?.isRefreshing = false

                        // A successful update triggers another reload and sync and redraws the
                        // rows so the bookmark icons follow the store. A failure with a message
                        // shows a snackbar that stays until acted on, and its retry calls
                        // syncBookmarks with the result's purge flag.
                        if (updateResult.isSuccess) {
                            eventBus.postBookmarkChanged(true)
                            eventBus.postSyncRequested(true)
                            adapter.notifyDataSetChanged()
                        } else if (!TextUtils.isEmpty(updateResult.errorMessage)) {
                            showActionSnackbar(updateResult.errorMessage!!, getString(R.string.retry), {
                                syncBookmarks(updateResult.isPurgeExistingItems)
                            }, Snackbar.LENGTH_INDEFINITE)
                        }
                        loading = false
                    }

                    override fun onError(e: Throwable) {
                        AppLogger.error("failed to process bookmarks update result", e)
                        hideLoading()

                        val swipeContainer = findViewById<View>(R.id.swipeRefresh) as SwipeRefreshLayout?
                        swipeContainer?.isRefreshing = false
                        loading = false
                    }

                    override fun onComplete() {}
                })
        )
    }

    protected fun initApplication() {
        val app = application
        if (app is ActionHandler) {
            analytics = app.state
        }
    }

    /**
     * Connects the adapter and divider, the paging scroll listener and pull-to-refresh.
     * Pull-to-refresh always restarts the search from page 1.
     */
    protected fun initRecyclerView() {
        // RecyclerView
        val resultList = findViewById<View>(R.id.resultList) as RecyclerView?
        if (resultList != null) {
            resultList.layoutManager = LinearLayoutManager(resultList.context)
            resultList.addItemDecoration(DividerItemDecoration(resultList.context, DividerItemDecoration.VERTICAL))
            resultList.adapter = adapter

            // add onscrolllistener
            resultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val lm = resultList.layoutManager as LinearLayoutManager
                    val lastVisibleItem = lm.findLastVisibleItemPosition()

                    // Each scroll event sends the last visible position to the impression
                    // collector. emit suspends until the collector takes the value, so it runs in
                    // lifecycleScope.
                    lifecycleScope.launch {
                        pageRequests.emit(lastVisibleItem)
                    }

                    // The next page is requested only when no request is in flight and more pages
                    // remain. Because performSearch sets loading right away, further scroll events
                    // do not fetch the same page again.
                    if (!loading && isAtBottom()) {
                        if (currentPage < totalPages) {
                            // get articles from the next page
                            currentPage += 1
                            performSearch(false)
                        }
                    }
                }

                // True when the last visible row is within VISIBLE_THRESHOLD of the end. For
                // example, with 20 items and row 17 visible, 17 + 3 >= 20 gives true.
                private fun isAtBottom(): Boolean {
                    val resultList = findViewById<View>(R.id.resultList) as RecyclerView?
                    if (resultList == null) {
                        return false
                    }

                    val lm = resultList.layoutManager as LinearLayoutManager
                    val itemCount = lm.itemCount

                    return lm.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= itemCount
                }
            })
        }

        // SwipeRefresh
        val swipeToRefresh = findViewById<View>(R.id.resultListContainer) as SwipeRefreshLayout?
        if (swipeToRefresh != null) {
            swipeToRefresh.setOnRefreshListener { performSearch(true) }
        }
    }

    /**
     * Sets up the search box, which starts expanded with the magnifier icon hidden. Submitted
     * queries go to performSearch, and the config's tag links are offered as suggestions that
     * resubmit through the same listener.
     */
    protected fun initSearchView() {
        feedResponse = AppState.getInstance().mobileConfig
        val searchView = findViewById<View>(R.id.searchView) as SearchView

        // not really the prettiest way to remove the mag icon
        val magImage = searchView.findViewById<View>(R.id.search_mag_icon) as ImageView?
        magImage?.visibility = View.GONE // remove the magnifying icon

        searchView.isIconified = false

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Re-enables the one-off search event and logs the query without the marker. A query
            // that carries the marker came from a suggestion: the visible text is replaced with
            // the stripped text without resubmitting, and the search is treated as a quick search.
            override fun onQueryTextSubmit(query: String?): Boolean {
                loggingEnabled = true

                val isQuickSearch = query.toString().contains(separator)
                val params = Bundle()
                params.putString("selection", query?.replace(separator, ""))
                AnalyticsManager.INSTANCE.logEvent(AnalyticsEvent("search_box", params))

                if (isQuickSearch) {
                    searchView.setQuery(query?.replace(separator, ""), false)
                    pendingSearch = query!!.replace(separator, "") to true
                }

                performSearch(true, isQuickSearch)
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // noop
                return false
            }

        })

        searchView.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
            override fun onSuggestionSelect(position: Int): Boolean {
                return false
            }

            // Resubmits the tapped tag name with the marker appended, which leads to
            // onQueryTextSubmit. Empty names are ignored. The click is always reported as handled,
            // so the default suggestion behaviour never runs.
            override fun onSuggestionClick(position: Int): Boolean {
                if(feedResponse?.tagLinks?.get(position)?.name?.isNullOrEmpty() == false) {
                    searchView.setQuery("${feedResponse?.tagLinks?.get(position)?.name}$separator", true)
                }
                return true
            }
        })

        val searchAutoCompleteTextView = searchView.findViewById<View>(R.id.search_src_text) as AutoCompleteTextView
        // A threshold of 0 lets the drop-down open while the box is still empty.
        searchAutoCompleteTextView.threshold = 0

        val suggestions = feedResponse?.tagLinks?.map { it.name }
        val mAdapter = SimpleCursorAdapter(
            this,
                R.layout.suggestion_item_layout, null,
            arrayOf(SearchManager.SUGGEST_COLUMN_TEXT_1),
            intArrayOf(R.id.searchItemID), SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER
        )

        searchView.suggestionsAdapter = mAdapter
        // SimpleCursorAdapter needs an `_id` column, so each tag name is added as a row with its
        // list index as the id.
        val c = MatrixCursor(arrayOf("_id", SearchManager.SUGGEST_COLUMN_TEXT_1))
        suggestions?.forEachIndexed { index, s ->  c.addRow(arrayOf(index, s))}

        mAdapter.changeCursor(c)

        // Opening the drop-down is posted to a later main-thread pass, after the search view has
        // finished being set up.
        Handler().post {
            searchAutoCompleteTextView.showDropDown()
        }

        // Closing the search view closes the whole screen.
        searchView.setOnCloseListener {
            this@SearchActivity.finish()
            true
        }
    }

    // reports the articles scrolled past since the last report
    private fun initPostViewer() {
        // Reports impressions in batches each time the list scrolls past the count already
        // reported. For example, with resultCount 0 and a batch size of 10, a last visible
        // position of 0 or more logs the first 10 loaded articles at offset 0 and moves
        // resultCount to 10. A batch may be shorter when fewer articles are loaded.
        lifecycleScope.launch {
            pageRequests.collect { lastVisiblePosition ->
                if (resultCount <= lastVisiblePosition) {
                    val viewedArticles = articles.drop(resultCount).take(impressionBatchSize(AnalyticsManager.INSTANCE))
                    val articleIds = viewedArticles.map { it.id.toString() }
                    val url = lastResponse?.raw()?.request?.url.toString()
                    val query = (findViewById<View>(R.id.searchView) as SearchView).query.toString()
                    logImpressions(AnalyticsManager.INSTANCE, resultCount, articleIds, url, query)
                    resultCount += viewedArticles.size
                }
            }
        }
    }

    /**
     * The ordinals of these values are the view type ids that the adapter returns and checks.
     */
    protected enum class ViewType {
        Regular,
        Ad,
        LoadMore
    }

    /**
     * Maps list positions to articles, ad slots and the progress row. Ads take every
     * (maxAdsPerPage + 1)-th position starting at refreshStart, and articles fill the positions in
     * between.
     */
    protected inner class ArticleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        override fun getItemCount(): Int {
            // For example, with 10 articles, refreshStart 2 and maxAdsPerPage 3, (10 - 2) / 3 + 1
            // = 3 ads, giving 13 rows. One more row, for the progress indicator, is added while a
            // page after the first is loading.
            val numAdsItems = if (maxAdsPerPage < 1 || articles.size < refreshStart) 0 else (articles.size - refreshStart) / maxAdsPerPage + 1

            return if (!loading || currentPage <= 1) {
                articles.size + numAdsItems
            } else {
                articles.size + 1 + numAdsItems // include 1 for load more display view
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Before refreshStart, or with ads turned off, positions map directly to articles. A
            // position past the last article is the progress row.
            if (maxAdsPerPage < 1 || position < refreshStart) {
                return if (position < articles.size) ViewType.Regular.ordinal else ViewType.LoadMore.ordinal
            }

            // With refreshStart 2 and maxAdsPerPage 3, ads fall at positions 2, 6 and 10. Position
            // 7 has (7 - 2) / 4 + 1 = 2 ads before it, so it shows article 5.
            val isAd: Boolean = (position - refreshStart) % (maxAdsPerPage + 1) == 0
            if (isAd) {
                return ViewType.Ad.ordinal
            }

            // determine the number of ads placed up to this index
            val numAds = (position - refreshStart) / (maxAdsPerPage + 1) + 1

            val articlePos = position - numAds

            return if (articlePos < articles.size) ViewType.Regular.ordinal else ViewType.LoadMore.ordinal
        }

        /**
         * Uses the same position-to-article subtraction as getItemViewType. Ad rows only load an
         * ad, and the progress row binds nothing.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ArticleViewHolder) {
                if (maxAdsPerPage < 1 || position < refreshStart) {
                    holder.bind(articles[position])
                } else {
                    val numAds = (position - refreshStart) / (maxAdsPerPage + 1) + 1
                    val articlePos = position - if (numAds < 0) 0 else numAds

                    holder.bind(articles[articlePos])
                }
            } else if (holder is AdViewHolder) {
                holder.bindAd()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == ViewType.Ad.ordinal) {
                val adView = this@SearchActivity.layoutInflater.inflate(R.layout.ad_list_item, parent, false)
                return AdViewHolder(adView)

            } else if (viewType == ViewType.LoadMore.ordinal) {
                val loadingView = this@SearchActivity.layoutInflater.inflate(R.layout.load_more_progress_list_item, parent, false)
                return LoadMoreViewHolder(loadingView)
            }

            // Article rows use the compact layout when the user's setting asks for it. The setting
            // is read each time a holder is created.
            val regularLayout = if (settings.isCompactLayout()) {
                R.layout.article_list_item_compact
            } else {
                R.layout.article_list_item
            }

            val articleView = this@SearchActivity.layoutInflater.inflate(regularLayout, parent, false)
            return ArticleViewHolder(articleView)
        }

    }

    /**
     * One article row. It fills the thumbnail, category, pop count, author, date, title and
     * bookmark state from the bound article, and handles the bookmark, share and open taps for it.
     */
    protected inner class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var isBookmarked = false
            private set
        private var article: TalnoroArticle? = null
        private val articleImageView: ImageView = itemView.findViewById(R.id.articleImageView)
        private val categoryLabel: TextView = itemView.findViewById(R.id.categoryLabel)
        /**
         * The label's original colours, saved so that a recycled row goes back to them before any
         * category colour is applied.
         */
        private val defaultCategoryColors = categoryLabel.textColors
        private val titleLabel: TextView = itemView.findViewById(R.id.titleLabel)
        private val popScoreLabel: TextView = itemView.findViewById(R.id.popScoreLabel)
        private val storyAuthorLabel: TextView = itemView.findViewById(R.id.storyAuthorLabel)
        private val storyPublishDateLabel: TextView = itemView.findViewById(R.id.storyPublishDateLabel)
        protected val bookmarkButton: ImageView = itemView.findViewById(R.id.bookmarkButton)
        private val shareButton: ImageView = itemView.findViewById(R.id.shareButton)
        private val mimeLixArticleIcon: ImageView = itemView.findViewById(R.id.mimeLixArticleIcon)

        init {
            bookmarkButton.setOnClickListener { tappedBookmarkButton() }
            shareButton.setOnClickListener { shareTappedArticle() }
            itemView.setOnClickListener { openArticle() }
        }

        /**
         * Fields missing from the article's specific data leave what the previous article put in
         * those views. The title, bookmark icon and badge are always set.
         */
        fun bind(article: TalnoroArticle?) {
            this.article = article
            if (article != null) {
                val talnoroSpecific = article.talnoroSpecific
                if (talnoroSpecific != null) {
                    val imageUrl = talnoroSpecific.thumbnail
                    if (imageUrl != null) {
                        Glide.with(itemView)
                                .load(imageUrl)
                                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                                .placeholder(R.drawable.ic_article_placeholder_land)
                                .into(articleImageView)
                    } else {
                        // Clearing Glide first stops an earlier load for a recycled row from
                        // overwriting the placeholder.
                        Glide.with(itemView).clear(articleImageView)
                        articleImageView.setImageResource(R.drawable.ic_article_placeholder_land)
                    }

                    val categories = talnoroSpecific.categories
                    if (categories != null && categories.size > 0) {
                        val category = categories.first()
                        categoryLabel.text = fromHtml(category.displayMode)
                        categoryLabel.setTextColor(defaultCategoryColors)
                        if (categoryNames.containsKey(category.name)) {
                            val color = categoryNames[category.name]
                            if (!TextUtils.isEmpty(color)) {
                                setCategoryColor(category.name, color!!)
                            }
                        }
                    }

                    val counts = talnoroSpecific.pops
                    if (counts != null) {
                        popScoreLabel.text = getString(R.string.pops, formatCount(counts.count))
                    }

                    val author = talnoroSpecific.author
                    if (author != null) {
                        storyAuthorLabel.text = getString(R.string.by, fromHtml(author.name))
                    }

                    storyPublishDateLabel.text = formatPublishDate(timeFormatter, this@SearchActivity, dateFormat, talnoroSpecific.dateGmt)
                }

                titleLabel.text = fromHtml(article.title.rendered)

                // The bookmark state is worked out on each bind by matching the article id against
                // the shared bookmark list.
                isBookmarked = bookmarkStore.items.firstOrNull { it.id == article.id } != null
                if (isBookmarked) {
                    bookmarkButton.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_bookmark_saved))
                    bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context, R.color.black))
                } else {
                    bookmarkButton.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_bookmark))
                    bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context, R.color.form_remark))
                }

                mimeLixArticleIcon.visibility = if (article.talnoroSpecific?.isMimeLix == true) View.VISIBLE else View.GONE
            }
        }

        /**
         * Accepts colours with or without a leading `#`, so "ff0000" becomes "#ff0000". A colour
         * that does not parse is recorded, and the label keeps the default colours set in bind.
         */
        protected fun setCategoryColor(name: String, color: String) {
            try {
                if (color.startsWith("#")) {
                    categoryLabel.setTextColor(Color.parseColor(color))
                } else {
                    categoryLabel.setTextColor(Color.parseColor("#$color"))
                }
            } catch (e: IllegalArgumentException) {
                logMessage(crashlytics, Log.ERROR, TAG, "failed to parse category color; category=$name; color=$color")
                crashlytics.recordException(e)
            }
        }

        /**
         * A logged-out user is sent to login, and a user with an incomplete profile gets the
         * sign-up form, but only when addon info is present. Otherwise the article's bookmark is
         * added or removed depending on the state when the tap happened.
         */
        protected fun tappedBookmarkButton() {
            Log.d(TAG, "tapped bookmark button")
            if (!settings.isLoggedIn()) {
                launchLogin()
                return
            }

            if (settings.needsFormFill()) {
                if (bookmarkStore.addonInfo != null) {
                    val intent = Intent(this@SearchActivity, FormActivity::class.java)
                    intent.putExtra("EXTRA_FORM_CONTENT_TYPE", FormContentType.SignUp)
                    intent.putExtra("EXTRA_FORM_PROGRESS_BAR", true)
                    intent.putExtra("EXTRA_FORM_CANCELABLE", true)
                    startActivityForResult(intent, 8888)
                }
                return
            }

            val article = this.article
            if (article != null) {
                val request = PageIdRequest()
                request.setPageId(article.id.toString(10))
                // The state is captured before the request so the outcome is applied against the
                // state the user saw, even if a bind changes isBookmarked meanwhile.
                val wasBookmarked = isBookmarked

                launchRequest({
                    val response = if (!wasBookmarked) {
                        talnoroApiClient.addBookmark(request)
                    } else {
                        talnoroApiClient.removeBookmark(request)
                    }

                    // The response is handled on the main thread because it updates views, the
                    // shared bookmark list and the event bus.
                    CoroutineScope(Dispatchers.Main).launch {
                        if (response.isSuccessful) {
                            if (wasBookmarked) {
                                bookmarkStore.items.removeAll { article.id == it.id }
                                bookmarkButton.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_bookmark))
                                bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context, R.color.form_remark))
                                eventBus.postBookmarkResult(BookmarkUpdateResult(true, false, null))
                                analytics?.trackBookmark(article.id.toString(), article.title.rendered, false)
                            } else {
                                // New bookmarks go to the front of the shared list.
                                bookmarkStore.items.add(0, Bookmark(articleId = article.id))
                                bookmarkButton.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_bookmark_saved))
                                bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context, R.color.black))
                                eventBus.postBookmarkResult(BookmarkUpdateResult(true, false, null))
                                analytics?.trackBookmark(article.id.toString(), article.title.rendered, true)
                            }
                            isBookmarked = !wasBookmarked
                        } else if (response.code() == 401) {
                            // session expired: drop the stored login and ask the user to sign in again
                            AppEvents.getInstance().requestLogout()
                            val context = itemView.context
                            SocialTokenStorage(context).clearAll()
                            showActionSnackbar(getString(R.string.login_expired), getString(R.string.login), {
                                launchLogin()
                            }, Snackbar.LENGTH_INDEFINITE)
                            eventBus.postBookmarkResult(BookmarkUpdateResult(false, true, null))
                        } else {
                            showSnackbar(getString(R.string.failed_to_update_bookmark), null, Snackbar.LENGTH_LONG)
                            eventBus.postBookmarkResult(BookmarkUpdateResult(false, true, null))
                        }
                    }
                }, { e ->
                    Log.e(TAG, "failed to add bookmark", e)
                    showSnackbar(getString(R.string.failed_to_update_bookmark), null, Snackbar.LENGTH_LONG)
                })
            }
        }

        /**
         * Articles flagged to open in the app start ArticleActivity with the URL of the first
         * "self" link, or with the article id when there is no link, and log a click with a
         * one-based list position. Other articles open their link in a Custom Tab.
         */
        protected fun openArticle() {
            val context = itemView.context
            val article = this.article
            if (article != null) {
                if (article.talnoroSpecific?.isOpenInApp == true) {
                    val intent = Intent(context, ArticleActivity::class.java)
                    val links = article.links["self"] as ArrayList<ExpiringLink>?
                    if (links != null) {
                        intent.putExtra(ArticleActivity.getArticleUrlKey(), links.first().url)
                    } else {
                        intent.putExtra(ArticleActivity.getArticleIdKey(), article.id)
                    }
                    intent.putExtra(ArticleActivity.EXTRA_FROM_SEARCH, true)
                    startActivity(intent)

                    analytics?.trackArticleView(article.id.toString(), article.title.rendered)
                    logArticleClick(AnalyticsManager.INSTANCE, article.id.toString(), articles.indexOf(article) + 1, "search_activity")
                } else {
                    val customTabsIntent = CustomTabsIntent.Builder().build()
                    customTabsIntent.launchUrl(context, Uri.parse(article.link))
                    analytics?.trackExternalLink(article.link)
                }
            }
        }

        protected fun shareTappedArticle() {
            val article = this.article
            if (article != null) {
                shareArticle(ShareItem(article.id, article.title.rendered, article.link))
            }
        }
    }

    /**
     * One ad row. The listener only logs load failures, so a failed slot keeps its place in the
     * list.
     */
    protected inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val adView: AdManagerAdView = itemView.findViewById(R.id.adView)

        init {
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    Log.d(TAG, "failed to load ad; adError: ${adError.message}")
                }
            }
        }

        /**
         * Each bind loads the shared request that the refresh task rebuilds, so recycled ad rows
         * pick up the newest request.
         */
        fun bindAd() {
            adView.loadAd(updateManager.adRequest)
        }
    }

    /**
     * Holds the progress row shown while a later page is loading, and needs no binding.
     */
    protected inner class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
