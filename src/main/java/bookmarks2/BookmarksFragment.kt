/*
 * Shows the signed-in user's saved articles in a paged list and lets each row be opened, shared or
 * bookmarked and unbookmarked. The view model supplies pages through LiveData observed in
 * setupRecyclerView, while a shared AppEvents instance pushes bookmark-update results and loading
 * flags through Rx streams that are subscribed in onResume and cleared in onPause. Each row reads
 * the shared AppState bookmark list to draw its saved icon, and a successful toggle writes back
 * into that same list. Category label colours come from a lowercase-name map rebuilt from the
 * mobile config on every resume. Scrolling logs batches of newly visible article ids, and a swipe
 * refresh resets that counter.
 */
package bookmarks2

import app.util.ActionHandler
import app.util.AnalyticsTracker
import app.util.AppEvents
import app.util.AppPreferences
import app.util.AppState
import app.util.BookmarkUpdateResult
import app.util.ServiceFactory
import app.util.SocialTokenStorage
import app.util.CountFormatterKt.formatCount
import app.util.RelativeTimeFormatKt.formatRelativeTime
import app.util.HtmlKt.htmlToSpanned
import app.util.launchHttp
import app.util.CrashlyticsLogKt.logToCrashlytics
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.events.ArticleAnalyticsKt.getMaxItems as maxItemsFor
import analytics.events.ArticleAnalyticsKt.selectArticle
import analytics.events.ArticleAnalyticsKt.viewArticleList
import app.analytics.AnalyticsManager
import app.talnoro.api.TalnoroApiClient
import com.quarelix.android.talnoro.addon.requests.models.PageIdRequest
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.pb.editorial.R
import com.pb.editorial.articles.ArticleActivity
import com.pb.editorial.login.LoginActivity
import com.pb.editorial.login.RegisterActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_bookmarks.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import models.Bookmark
import events.ArticleOpenEvent as AppEventsShare
import java.text.SimpleDateFormat
import java.util.Locale

class BookmarksFragment : BaseHiltFragment() {

    companion object {
        /**
         * Keeps the toolbar flag in the fragment arguments rather than a field, so it is still
         * there when the system recreates the fragment, and onViewCreated reads it back under the
         * same key.
         */
        fun newInstance(hideToolbar: Boolean = false) =
            BookmarksFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean("ARG_HIDE_TOOLBAR", hideToolbar)
                arguments = bundle
            }

    }

    @Inject
    lateinit var loggingManager: AnalyticsManager

    /**
     * The lambda is the view model factory producer, so ServiceFactory.createAuthStore must return
     * a factory able to build BookmarksViewModel for this fragment.
     */
    private val viewModel: BookmarksViewModel by viewModels {
        ServiceFactory.createAuthStore(requireContext())
    }
    val adapter = BookmarkListAdapter()
    /**
     * Number of list items already reported as viewed by the scroll listener, used as the drop
     * offset for the next batch; it is reset to 0 when a swipe refresh starts.
     */
    private var loadedCount = 0

    protected val relativeTimeFormatter = org.ocpsoft.prettytime.PrettyTime()
    protected val dateFormat by lazy { SimpleDateFormat("MMM dd, yyyy", Locale.US) }
    private val bookmarkUpdater = AppEvents.getInstance()
    protected val bookmarkStore by lazy { AppState.getInstance() }
    /**
     * Maps a lowercase category or sub-category name to the colour string from the mobile config;
     * bind looks names up in lowercase too, so "News" and "news" share one entry.
     */
    protected val categoryColors = ArrayMap<String, String>()

    /**
     * Holds both AppEvents subscriptions; onPause clears it, which disposes them but keeps the
     * container usable for the next onResume.
     */
    private val disposables = CompositeDisposable()

    @Inject lateinit var talnoroApiClient: TalnoroApiClient
    protected lateinit var userConfigHelper: AppPreferences
    protected var analyticsListener: AnalyticsTracker? = null
        private set

    private var openedArticle = false
    private var updateInProgress = false
    private var hideToolbar = false



    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appContext = context.applicationContext
        // Tracking is available only when the application object implements ActionHandler;
        // otherwise analyticsListener stays null and every tracking call in this class is skipped
        // through the safe call.
        if (appContext is ActionHandler) {
            this.analyticsListener = (appContext as ActionHandler).getState()
        }
        userConfigHelper = AppPreferences.FACTORY.create(context)
    }

    protected fun bindButtons() {
        loginButton.setOnClickListener { openLogin() }
        registerButton.setOnClickListener { openRegister() }
    }

    /**
     * Runs on every onResume and is paired with disposables.clear in onPause, so only one pair of
     * observers is live at a time and no duplicate callbacks arrive after repeated resumes.
     */
    protected fun subscribeToData() {
        disposables.addAll(
            bookmarkUpdater.bookmarkResult
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<BookmarkUpdateResult>() {
                    override fun onNext(updateResult: BookmarkUpdateResult) {
                        hideProgress()
                        if (updateResult.isSuccess) {
                            // Dropping pooled holders forces new rows through onCreateViewHolder,
                            // which reads the compact-layout preference again, instead of reusing
                            // cached views.
                            articlesRecyclerView
                                .recycledViewPool.clear()
                            refreshList(true)
                        } else if (!TextUtils.isEmpty(updateResult.errorMessage)) {
                            // An update failure with a message shows an indefinite snackbar whose
                            // action reloads the bookmarks; a failure with no message only resets
                            // progress and the empty state.
                            showSnackbar(updateResult.errorMessage!!, getString(R.string.retry), { refreshList(true) }, Snackbar.LENGTH_INDEFINITE)
                        }
                        // Runs for both success and failure, so the empty layout always matches
                        // the adapter count after an update result.
                        updateEmptyState()
                        setUpdating(false)
                    }

                    override fun onError(e: Throwable) {
                        Log.e("BookmarksFragment", "failed to process bookmarks update result", e)
                        hideProgress()
                        updateEmptyState()
                        setUpdating(false)
                    }

                    override fun onComplete() {}
                }),
            bookmarkUpdater.loading
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : DisposableObserver<Any>() {
                        override fun onComplete() {

                        }
                        override fun onError(e: Throwable) {
                            Log.e("BookmarksFragment", "failed to process bookmarks loading", e)
                        }
                        override fun onNext(loading: Any) {
                            handleLoading(loading)
                        }

                        private fun handleLoading(loading: Any) {
                            // The loading stream is typed as Any, so each value is cast to Boolean
                            // here before choosing whether to show or hide the progress bar.
                            val isLoading = loading as Boolean
                            if(isLoading) {
                                showProgress()
                            } else {
                                hideProgress()
                            }
                        }
                    }
                )
        )
    }

    protected fun setupHeader() {
        toolbarTitle.setText(R.string.saved_articles)
        backButton.setOnClickListener { (activity?.onBackPressed()) }
    }

    /**
     * With checkCache true and a logged-in user, the view model reloads bookmarks; with false,
     * only the login prompt and empty layout visibility change. When logged out, the empty layout
     * is hidden so the prompt is the only thing shown.
     */
    protected fun refreshList(checkCache: Boolean) {
        if (userConfigHelper.isLoggedIn()) {
            loginPromptLayout?.visibility = View.GONE
            if (checkCache) {
                viewModel.loadBookmarks()
            }
        } else {
            loginPromptLayout?.visibility = View.VISIBLE
            emptyStateLayout?.visibility = View.GONE
        }
    }

    /**
     * An inner class so that holders can reach the fragment's preferences, view model, API client,
     * category map and bookmark store directly.
     */
    inner class BookmarkListAdapter : PagedListAdapter<TalnoroArticleResponse, RecyclerView.ViewHolder>(BookmarkDiffCallback()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The layout is chosen each time a holder is created, so a preference change takes
            // effect only for rows inflated afterwards.
            val layoutId = if (userConfigHelper.isCompactLayout())
                R.layout.article_list_item_compact else R.layout.article_list_item
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return BookmarksViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Paged lists can return null for positions that are not loaded yet; such rows are
            // left unbound.
            val bookmark = getItem(position)
            bookmark?.let { (holder as BookmarksViewHolder).bind(it) }
        }

        inner class BookmarksViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val articleImageView: ImageView = itemView.findViewById(R.id.articleImageView)
            private val categoryLabel: TextView = itemView.findViewById(R.id.categoryLabel)
            /**
             * Captured from the freshly inflated layout, before any category colour is applied, so
             * bind can restore it on a recycled row.
             */
            private val defaultCategoryColors = categoryLabel.textColors
            private val titleLabel: TextView = itemView.findViewById(R.id.titleLabel)
            private val popScoreLabel: TextView = itemView.findViewById(R.id.popScoreLabel)
            private val authorLabel: TextView = itemView.findViewById(R.id.storyAuthorLabel)
            private val dateLabel: TextView = itemView.findViewById(R.id.storyPublishDateLabel)
            protected val bookmarkButton: ImageView = itemView.findViewById(R.id.bookmarkButton)
            private val shareButton: ImageView = itemView.findViewById(R.id.shareButton)
            private val mimeLixIcon: ImageView = itemView.findViewById(R.id.mimeLixArticleIcon)

            private var article: TalnoroArticleResponse? = null
            var saved: Boolean = false
                private set

            init {
                bookmarkButton.setOnClickListener { toggleBookmark() }
                shareButton.setOnClickListener { shareArticle() }
                itemView.setOnClickListener { openArticle(titleLabel) }
            }

            fun bind(article: TalnoroArticleResponse?) {
                if (article != null) {
                    this.article = article
                    val articleSpecific = article.talnoroSpecific

                    if (articleSpecific != null) {
                        Glide.with(itemView)
                            .load(articleSpecific.thumbnail)
                            .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                            .placeholder(R.drawable.ic_article_placeholder_land)
                            .into(articleImageView)

                        val categories = articleSpecific.categories
                        if (categories != null && categories.size > 0) {
                            val category = categories.first()
                            categoryLabel.text = htmlToSpanned(category.name)
                            // Resets the colour first, because a recycled row may still carry the
                            // previous article's category colour when the new category has no
                            // entry or an empty colour.
                            categoryLabel.setTextColor(defaultCategoryColors)

                            // Only the first category is shown; its colour is applied only when
                            // the lowercase name is in the map and the value is non-empty.
                            val hasColor = categoryColors.containsKey(category.getName().lowercase());
                            if (hasColor) {
                                val categoryColor = categoryColors[category.getName().lowercase()]
                                if (!TextUtils.isEmpty(categoryColor)) {
                                    setCategoryColor(category.getName(), categoryColor!!)
                                }
                            }
                        }

                        val pops = articleSpecific.pops
                        if (pops != null) {
                            popScoreLabel.text = getString(R.string.pops, formatCount(pops.count))
                        }

                        val articleAuthor = articleSpecific.author
                        if (articleAuthor != null) {
                            authorLabel.text = getString(R.string.by, htmlToSpanned(articleAuthor.name))
                        }

                        dateLabel.text = formatRelativeTime(
                            relativeTimeFormatter,
                            itemView.context,
                            dateFormat,
                            articleSpecific.dateGmt
                        )
                    }

                    titleLabel.text = htmlToSpanned(article.title.rendered)

                    // Saved state is derived from the shared bookmark store by id on every bind,
                    // so rows reflect bookmarks changed elsewhere once they are rebound.
                    this.saved = bookmarkStore.items.any { it.id == article.id }

                    if (saved) {
                        bookmarkButton.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.context, R.drawable.ic_bookmark_saved))
                        bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context, R.color.black))
                    } else {
                        bookmarkButton.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.context, R.drawable.ic_bookmark))
                        bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context, R.color.form_remark))
                    }

                    mimeLixIcon.visibility = if (article.talnoroSpecific?.isMimeLix == true) View.VISIBLE else View.GONE
                }
            }

            protected fun setCategoryColor(name: String, color: String) {
                timber.log.Timber.d("color : $color")
                try {
                    // Config colours may come with or without a leading hash; for example "ff0000"
                    // is parsed as "#ff0000".
                    if(color.startsWith("#")) {
                        categoryLabel.setTextColor(Color.parseColor(color))
                    } else {
                        categoryLabel.setTextColor(Color.parseColor("#$color"))
                    }
                } catch (iae: IllegalArgumentException) {
                    logToCrashlytics(crashlytics, Log.ERROR, "BookmarksFragment", "failed to parse category color; category=$name; color=$color")
                    crashlytics.recordException(iae)
                }
            }

            protected fun toggleBookmark() {
                article?.let { article ->
                    val wasSaved = saved
                    launchHttp({
                        val body = PageIdRequest()
                        // The page id is sent as a base-10 string, for example article id 1234
                        // becomes "1234".
                        body.pageId = article.id.toString(10)
                        // saved is read once at the tap to choose remove or add. The
                        // main-thread block uses that same value, so the local store
                        // follows the call that was sent.
                        val resp = if (wasSaved) {
                            talnoroApiClient.removeBookmark(body)
                        } else {
                            talnoroApiClient.addBookmark(body)
                        }
                        // The response is handled on the main thread because it changes row views,
                        // the shared store and the snackbar.
                        CoroutineScope(Dispatchers.Main).launch {
                            if (resp.isSuccessful) {
                                if (wasSaved) {
                                    bookmarkStore.items.removeAll { it.id == article.id }
                                    bookmarkButton.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.context, R.drawable.ic_bookmark))
                                    bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context, R.color.form_remark))
                                    analyticsListener?.trackBookmark(article.id.toString(), article.title.rendered, false)
                                } else {
                                    // A new bookmark goes to the front of the shared store, and a
                                    // removal drops every entry with the article id, so duplicates
                                    // cannot survive a removal.
                                    bookmarkStore.items.add(0, Bookmark(articleId = article.id))
                                    bookmarkButton.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.context, R.drawable.ic_bookmark_saved))
                                    bookmarkButton.setColorFilter(ContextCompat.getColor(itemView.context, R.color.black))
                                    analyticsListener?.trackBookmark(article.id.toString(), article.title.rendered, true)
                                }
                                // Flipped only after a successful response, so a failed call
                                // leaves both the icon and the saved flag as they were.
                                saved = !wasSaved
                            } else {
                                Log.e("BookmarksFragment", "failed to update bookmark status for article.id=${article.id}")
                                // A 401 signals the session has ended. It posts a logout reason,
                                // clears stored social tokens and offers a login action. The
                                // generic failure snackbar is shown only for other failures.
                                if (resp.code() == 401) {
                                    AppEvents.getInstance().postLogoutReason()
                                    activity?.let {
                                        SocialTokenStorage(it).clearAll()
                                        val errorMessage = getString(R.string.login_expired)
                                        showSnackbar(errorMessage, getString(R.string.login), { openLogin() }, Snackbar.LENGTH_INDEFINITE)
                                    }
                                } else {
                                    showSnackbar(getString(R.string.failed_to_update_bookmark), null, null, Snackbar.LENGTH_LONG)
                                }
                            }
                        }
                    }, {
                        // The second lambda handles a throwable from the request block; it logs
                        // the error and shows the same generic failure snackbar without changing
                        // any state.
                        Log.e("BookmarksFragment", "failed to update bookmark status for article.id=${article.id}", it)
                        showSnackbar(getString(R.string.failed_to_update_bookmark), null, null, Snackbar.LENGTH_LONG)
                    })
                }
            }

            protected fun openArticle(titleLabel: TextView) {
                // Nothing happens if the holder has not been bound yet or the fragment is detached
                // and has no context.
                val storyArticle = article ?: return
                val context = context ?: return

                if (storyArticle.talnoroSpecific?.isOpenInApp == true) {
                    val intent = Intent(context, ArticleActivity::class.java)
                    // In-app articles prefer the first "self" link URL; without one, the activity
                    // gets the article id instead.
                    val links = storyArticle.links["self"]
                    if (links != null) intent.putExtra(ArticleActivity.getArticleUrlKey(), links.first().url)
                    else intent.putExtra(ArticleActivity.getArticleIdKey(), storyArticle.id)
                    intent.putExtra(ArticleActivity.getOpenListKey(), true)
                    val pages = viewModel.bookmarks.value
                    // The logged position is one-based: an article at index 2 logs 3. If the
                    // current list is null, index 0 is used and position 1 is logged.
                    val index = pages?.indexOf(storyArticle) ?: 0;
                    selectArticle(loggingManager,
                        storyArticle.id.toString(),
                        index + 1,
                        "saved_articles",
                    )
                    startActivity(intent)
                    analyticsListener?.trackNewsfeedArticleTap(storyArticle.id.toString(), storyArticle.title.getRendered())
                    setOpenedArticle(true)
                } else {
                    // Articles not flagged for in-app viewing open their link in a Custom Tab and
                    // are tracked as an opened URL rather than as an article tap.
                    val builder = CustomTabsIntent.Builder()
                    val customTabsIntent = builder.build()
                    customTabsIntent.launchUrl(context, Uri.parse(storyArticle.link))
                    analyticsListener?.trackOpenUrl(storyArticle.link)
                }
            }

            protected fun shareArticle() {
                // Sharing only posts the article id, rendered title and link as an event on the
                // shared AppEvents instance; this class does not build the share intent.
                article?.let { article ->
                    AppEvents.getInstance().postShareItem(
                        AppEventsShare(article.id, article.title.getRendered(), article.link)
                    )
                }
            }

        }
    }

    /**
     * Rows are matched and treated as unchanged by article id alone, so two versions of the same
     * article never trigger a rebind through diffing.
     */
    class BookmarkDiffCallback : DiffUtil.ItemCallback<TalnoroArticleResponse>() {
        override fun areItemsTheSame(oldItem: TalnoroArticleResponse, newItem: TalnoroArticleResponse) =
            oldItem.getId() == newItem.getId()

        override fun areContentsTheSame(oldItem: TalnoroArticleResponse, newItem: TalnoroArticleResponse) =
            oldItem.getId() == newItem.getId()
    }

    /**
     * Order matters here: tokens are copied to the client and the colour map is rebuilt before
     * every visible row is rebound, so rows pick up fresh colours and saved states, for example
     * after returning from an article.
     */
    override fun onResume() {
        super.onResume()
        subscribeToData()
        bindUserPrefs()
        buildCategoryColors()
        refreshList(false)
        articlesRecyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * When the config is null, the previous map is kept. Sub-category entries are written before
     * their parent, so a parent with the same lowercase name overwrites them, and later categories
     * overwrite earlier ones.
     */
    protected fun buildCategoryColors() {
        val mobileConfig = bookmarkStore.mobileConfig
        if (mobileConfig != null) {
            categoryColors.clear()
            for (category in mobileConfig.categories) {
                for (item in category.items) {
                    categoryColors.put(item.getName().lowercase(), item.getColor())
                }
                categoryColors.put(category.getName().lowercase(), category.getColor())
            }
        }
    }

    /**
     * Silently does nothing once the fragment view is gone. The white action colour and the action
     * itself are set only when an action is given.
     */
    protected fun showSnackbar(errorMessage: String, actionText: String?, action: ((View) -> Unit)?, duration: Int) {
        val view = view
        if (view != null) {
            val snackbar = Snackbar.make(view, errorMessage, duration)

            if (action != null) {
                snackbar.setActionTextColor(ResourcesCompat.getColor(resources, android.R.color.white, null))
                // A null or empty action label falls back to the retry string.
                if (TextUtils.isEmpty(actionText)) {
                    snackbar.setAction(getString(R.string.retry)) { action(it) }
                } else {
                    snackbar.setAction(actionText) { action(it) }
                }
            }
            snackbar.show()
        }
    }

    /**
     * Clearing before super.onPause stops update and loading callbacks while the fragment is not
     * in the foreground.
     */
    override fun onPause() {
        disposables.clear()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored flag only hides the app bar; the header and buttons are still wired up. An
        // initial load through the view model is started only for a logged-in user.
        this.hideToolbar = arguments?.getBoolean("ARG_HIDE_TOOLBAR", false) ?: false

        if (hideToolbar) {
            appBarLayout.visibility = View.GONE
        }
        setupHeader()
        bindButtons()
        setupRecyclerView()
        if (userConfigHelper.isLoggedIn()) {
            viewModel.retry()
        }
    }

    protected fun openLogin() {
        activity?.let {
            val intent = Intent(it, LoginActivity::class.java)
            // Login is started from the host activity with request code 256, so the result is
            // delivered to the activity rather than to this fragment; the zero transitions turn
            // off the animation.
            it.startActivityForResult(intent, 256)
            it.overridePendingTransition(0, 0)
        }
    }

    protected fun openRegister() {
        activity?.let {
            val intent = Intent(it, RegisterActivity::class.java)
            it.startActivityForResult(intent, 256)
            it.overridePendingTransition(0, 0)
        }
    }

    protected fun bindUserPrefs() {
        // Copies the stored tokens onto the shared API client before any bookmark calls, so
        // requests made after a resume use the current session.
        talnoroApiClient.authToken = userConfigHelper.getFirebaseToken()
        talnoroApiClient.refreshToken = userConfigHelper.getJwt()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_bookmarks, container, false)

    protected fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    protected fun setOpenedArticle(opened: Boolean) {
        this.openedArticle = opened
    }


    protected fun setUpdating(updating: Boolean) {
        this.updateInProgress = updating
    }


    protected fun showProgress() {
        progressBar?.visibility = View.VISIBLE
    }

    /**
     * The empty layout depends only on the adapter's item count: zero items show it, any item
     * hides it.
     */
    private fun updateEmptyState() {
        //Only logged in users should see empty screen
        if (!userConfigHelper.isLoggedIn()) return


        if (adapter.itemCount > 0) {
            emptyStateLayout?.visibility = View.GONE
        } else {
            emptyStateLayout?.visibility = View.VISIBLE
        }
    }

    private fun setupRecyclerView() {
        val articlesRecycler = articlesRecyclerView
        if (articlesRecycler != null) {
            articlesRecycler.layoutManager = LinearLayoutManager(articlesRecycler.context)
            articlesRecycler.addItemDecoration(DividerItemDecoration(articlesRecycler.context, DividerItemDecoration.VERTICAL))
            articlesRecycler.adapter = adapter
        }
        articlesRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Log the articles that became visible since the last logged batch
                if (loadedCount <= manager.findLastVisibleItemPosition()) {
                    val list = viewModel.bookmarks.value
                    // Worked case: with a batch size of 10, loadedCount 0 and the last visible
                    // position at 4, items 0 to 9 are logged and loadedCount becomes 10. Later
                    // scrolls do nothing until position 10 is visible, which logs items 10 to 19.
                    val pages =
                        list?.drop(loadedCount)
                            ?.take(maxItemsFor(loggingManager))
                    val articleIds =  pages?.map { article ->
                        article.id.toString()
                    }


                    viewArticleList(loggingManager, loadedCount, articleIds, "https://api.example/v1/languages/zh-hk/bookmarkedArticles", "saved_articles")
                    // A shorter tail only advances the count by what was logged, for example 3
                    // items move it from 10 to 13. A null list leaves the count unchanged.
                    loadedCount += pages?.size ?: 0
                }
            }
        })

        val refresher = swipeRefreshLayout
        refresher?.setOnRefreshListener {
            viewModel.refresh2()
        }


        // Observers are tied to the view lifecycle, so they stop when the view is destroyed. The
        // progress bar is hidden during a swipe refresh so only the refresh spinner shows.
        viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            progressBar.visibility = if (loading && !swipeRefreshLayout.isRefreshing) {
                View.VISIBLE
            } else {
                View.GONE
            }

        }

        viewModel.bookmarks.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.emptyState.observe(viewLifecycleOwner) {
            updateEmptyState()
        }

        // When a refresh starts, the list scrolls to the top and loadedCount returns to 0, so
        // viewed batches are logged again from the first item.
        viewModel.refreshing2.observe(viewLifecycleOwner) {refreshing ->
            if (refreshing) {
                swipeRefreshLayout.isRefreshing = true
                articlesRecyclerView.scrollToPosition(0)
                loadedCount = 0
            } else {
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }
}
