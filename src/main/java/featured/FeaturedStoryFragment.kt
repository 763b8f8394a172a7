/*
 * Shows one featured story as two vertically snapping pages, a cover page and then the article,
 * either rendered natively or in a web view, and logs a screen-view event for whichever page is
 * fully visible. The data path runs from the mobile config's first featured post, through
 * loadData's HTTP request, into featuredArticle, and then to the adapter's view holders. Config
 * and app-event streams are subscribed in onStart and cleared in onStop. The scroll listener is
 * attached only between onResume and onPause. Logging is triggered both by scrolling to rest and
 * by each new article assignment.
 */
package featured

import analytics.ScreenViewParams
import analytics.events.ArticleAnalyticsKt.viewArticle
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsManager
import config.MobileConfig
import app.util.AppEvents
import app.util.AppState
import app.util.BookmarkUpdateResult
import app.util.launchHttp
import app.talnoro.api.TalnoroApiClient
import app.video.VideoFullscreenHandler as VideoHostActivity
import app.video.VideoSupportedWebChromeClient
import app.webview.WebViewHolder
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import com.github.telvedor.nestedrecyclerview.NestedRecyclerView
import com.google.android.material.snackbar.Snackbar
import com.pb.editorial.MainActivity
import com.pb.editorial.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FeaturedStoryFragment : InjectableFeaturedStoryFragment() {

    /**
     * The ordinals double as RecyclerView view-type ints, which both the adapter and
     * logFeaturedEvent compare against, so reordering the entries changes every view-type value.
     */
    protected enum class ContentType{
        CoverPage,
        Article,
        ArticleWebView
    }

    companion object{
        const val ITEM_LIMIT = 8
    }

    @Inject
    lateinit var talnoroApiClient: TalnoroApiClient

    @Inject
    lateinit var loggingManager: AnalyticsManager

    /**
     * Supplies the featured post list and is handed to the view holders; it stays null until
     * onStart reads the stored config or the config stream emits.
     */
    protected var mobileConfig: MobileConfig? = null
    /**
     * Assigned only on the main thread from loadData's success path, and a null value makes the
     * adapter report zero items.
     */
    protected var featuredArticle: TalnoroArticleResponse? = null
        set(value) {
            field = value
            // log the featured event once the new article has been laid out
            CoroutineScope(Dispatchers.Main).launch {
                // The 200 ms wait gives the notified adapter time to lay out before the first
                // completely visible position is read; if the view is gone by then, nothing is
                // logged.
                delay(200)
                view?.findViewById<NestedRecyclerView>(R.id.featuredContentRecyclerView)?.let { logFeaturedEvent(it) }
            }
        }
    protected val adapter = ArticleAdapter()
    /**
     * Holds the three app-event subscriptions from subscribeToUpdates, cleared in onStop so each
     * onStart subscribes again without doubling observers.
     */
    private val disposables = CompositeDisposable()
    private var mainActivity : MainActivity? = null

    /**
     * Logs only after the list comes to rest, so a fling across both pages yields one event for
     * the page it settles on rather than one per page passed.
     */
    private var scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView : RecyclerView, newState : Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE){
                viewLifecycleOwner.lifecycleScope.launch{
                    delay(200)
                    logFeaturedEvent(recyclerView)
                }
            }
        }
    }

    /**
     * Passed to the native article holder so that entering or leaving video fullscreen also
     * changes the window and the host activity.
     */
    protected val fullscreenListener = object : VideoSupportedWebChromeClient.CustomViewListener {

        override fun onCustomViewToggled(isFullscreen : Boolean) {
            // The host activity is told first, and only when it implements VideoHostActivity; the
            // window flag is changed whatever the activity type.
            activity?.let { mainActivity ->
                if(isFullscreen) {
                    (mainActivity as? VideoHostActivity)?.setFullscreen(isFullscreen)
                    // OR-ing sets only the FLAG_FULLSCREEN bit and keeps the other window flags;
                    // the else branch clears just that bit by AND-ing with its inverse.
                    @Suppress("DEPRECATION")
                    mainActivity.window.attributes = mainActivity.window.attributes
                        .apply { flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN }

                } else {
                    (mainActivity as? VideoHostActivity)?.setFullscreen(isFullscreen)
                    @Suppress("DEPRECATION")
                    mainActivity.window.attributes = mainActivity.window.attributes
                        .apply { flags = flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv() }
                }
            }
        }

    }

    /**
     * Decides which page is on screen from the first completely visible position, so a page only
     * partly scrolled in is not counted. Position 0 yields CoverPage and "feature_cover"; position
     * 1 yields Article or ArticleWebView and "feature_article".
     */
    private fun logFeaturedEvent(rv:RecyclerView) {
        val llm = requireView().findViewById<NestedRecyclerView>(R.id.featuredContentRecyclerView).layoutManager as LinearLayoutManager
        val firstCompletelyVisiblePosition = llm.findFirstCompletelyVisibleItemPosition()
        // Between pages while a snap is in progress, no item is completely visible and nothing is
        // logged.
        if (firstCompletelyVisiblePosition == RecyclerView.NO_POSITION) return
        val viewType = rv.adapter?.getItemViewType(firstCompletelyVisiblePosition)
        // Both branches log only when the config has at least one featured post.
        val posts = mobileConfig?.featuredPosts

        if (viewType == ContentType.CoverPage.ordinal) {
            posts?.let {
                if (it.isNotEmpty()) {
                    // The first post's href is preferred, and the article link is used only when
                    // that href is null.
                    val path = it.firstOrNull()?.href ?: featuredArticle?.link
                    // Each event is sent between start and reset on the injected manager, and the
                    // same order is kept for the article branch.
                    val event = ScreenViewParams("feature_cover", "homepage", path, null)
                    loggingManager.start()
                    loggingManager.logEcommerceEvent(event)
                    loggingManager.reset()
                }
            }
        } else if (viewType == ContentType.Article.ordinal || viewType == ContentType.ArticleWebView.ordinal) {
            posts?.let {
                if (it.isNotEmpty()) {
                    val path = it.firstOrNull()?.href ?: featuredArticle?.link
                    // The screen name is the rendered title, falling back to the post href and
                    // then to an empty string, so it is never null here.
                    val screenName = featuredArticle?.title?.rendered ?: posts?.firstOrNull()?.href ?: ""
                    val event = ScreenViewParams("feature_article", "article", path, screenName)
                    loggingManager.start()
                    loggingManager.logEcommerceEvent(event)
                    loggingManager.reset()
                    // This article-view event goes through the shared AnalyticsManager.INSTANCE,
                    // not the injected loggingManager, and receives featuredArticle even if it is
                    // null.
                    viewArticle(AnalyticsManager.INSTANCE, featuredArticle)
                }
            }
        }
    }

    /**
     * Three streams are merged into disposables, and each delivers on the main thread so its
     * handlers can touch views and the adapter directly.
     */
    protected fun subscribeToUpdates() {
        val appEvents = AppEvents.getInstance()
        disposables.addAll(appEvents.bookmarkResult
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<BookmarkUpdateResult>() {
                override fun onNext(updateResult: BookmarkUpdateResult) {
                    // With no article yet, a bookmark change starts a fresh load; otherwise it
                    // rebinds the existing pages so their bookmark state is redrawn.
                    if (featuredArticle == null){
                        loadData()
                    }else{
                        adapter.notifyDataSetChanged()
                    }
                }

                override fun onComplete() {}

                override fun onError(throwable: Throwable) {
                    Log.e("FeaturedStoryFragment", "failed to process bookmarks update result", throwable)
                }

            }),
            appEvents
            .mobileConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<MobileConfig>() {

                override fun onNext(mobileConfig: MobileConfig) {
                    // Every new config replaces the stored one and reloads, so the featured
                    // article follows the config's current first post.
                    this@FeaturedStoryFragment.mobileConfig = mobileConfig
                    loadData()

                }

                override fun onComplete() {

                }

                override fun onError(throwable: Throwable) {
                    Log.e("FeaturedStoryFragment", "failed to update mobile config", throwable)
                }
            }),
            appEvents
            .dismissed
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object: DisposableObserver<Boolean>() {
                override fun onNext(t: Boolean) {
                    // Position 1 is the article page, so a dismissed event moves the list from the
                    // cover to the story.
                    requireView().findViewById<NestedRecyclerView>(R.id.featuredContentRecyclerView).smoothScrollToPosition(1)
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    Log.e("FeaturedStoryFragment", "failed to process read more button click")
                }

            })
        )
    }

    protected fun setupRecyclerView() {
        // The PagerSnapHelper makes each item settle like a full page, which is what lets
        // logFeaturedEvent treat the first completely visible item as the page in view.
        val snapHelper = PagerSnapHelper()
        val recyclerView = requireView().findViewById<NestedRecyclerView>(R.id.featuredContentRecyclerView)
        snapHelper.attachToRecyclerView(recyclerView)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.apply {
            // The item count moves between 0 and 2 as the article arrives, so the list is not
            // declared fixed-size.
            setHasFixedSize(false)
            layoutManager = linearLayoutManager
            adapter = this@FeaturedStoryFragment.adapter
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Only request code 256 is handled. It is acted on only with result code 16 and a true
        // boolean in the named extra, and then the pages are rebound.
        when (requestCode) {
            256 -> {
                if (resultCode != 16) {
                    Log.w("FeaturedStoryFragment", "LoginActivity finished without result code")
                    return
                }

                if (intent != null && intent.hasExtra("com.talnoro.android.authentication.result")) {
                    val loginSucceeded = intent.getBooleanExtra("com.talnoro.android.authentication.result", false)
                    if (loginSucceeded) {
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    Log.w("FeaturedStoryFragment", "LoginActivity finished without login result")
                }
            }

            else -> return
        }
    }

    /**
     * Nothing happens until a config with at least one featured post exists; only the first post
     * is ever fetched.
     */
    protected fun loadData(){
        val posts = mobileConfig?.featuredPosts
        posts ?: return

        if (posts.size < 1){
            return
        }
        val post = posts.first()

        // The error layout is hidden before each attempt, because onViewCreated makes that same
        // layout a retry button.
        view?.findViewById<LinearLayout>(R.id.error_layout)?.visibility = View.GONE
        showProgressBar()
        lifecycleScope.launch{
            launchHttp(task = {
                val response = talnoroApiClient.getPostWithUrl(post.href)
                CoroutineScope(Dispatchers.Main).launch {
                    if (response.isSuccessful){
                        // A successful but empty body sets featuredArticle to null, which leaves
                        // the list at zero items.
                        featuredArticle = response.body()
                        adapter.notifyDataSetChanged()
                    }else {
                        Log.e("FeaturedStoryFragment", "failed to retrieve article at url: ${post.href}, statusCode=${response.code()}")
                        view?.findViewById<LinearLayout>(R.id.error_layout)?.visibility = View.VISIBLE
                        view?.let {
                            Snackbar.make(it, getString(R.string.failed_to_load_article), Snackbar.LENGTH_LONG).show()
                        }
                    }
                }

            }, onError = { error ->
                CoroutineScope(Dispatchers.Main).launch {
                    Log.e("FeaturedStoryFragment", "failed to retrieve article at url: ${post.href}", error)
                    // onFinally also hides the progress bar, so this call and the later one both
                    // leave it hidden.
                    hideProgressBar()
                    view?.findViewById<LinearLayout>(R.id.error_layout)?.visibility = View.VISIBLE
                    view?.let {
                        Snackbar.make(it, getString(R.string.failed_to_load_article), Snackbar.LENGTH_LONG).show()
                    }
                }
            }, onFinally = {
                CoroutineScope(Dispatchers.Main).launch {
                    hideProgressBar()
                }
            })
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // The activity is kept only if it is a MainActivity; otherwise mainActivity stays null
            // and setFullscreen does nothing.
            mainActivity = activity as MainActivity
        }catch (ex: java.lang.Exception){ }
        return inflater.inflate(R.layout.fragment_featured_story, container, false)
    }

    override fun onPause() {
        super.onPause()

        // Removing the listener while paused stops scroll-triggered logging for a fragment that is
        // not in the foreground.
        requireView().findViewById<NestedRecyclerView>(R.id.featuredContentRecyclerView).removeOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()

        val recyclerView = requireView().findViewById<NestedRecyclerView>(R.id.featuredContentRecyclerView)
        recyclerView.addOnScrollListener(scrollListener)
        // Logs once on resume for whatever page is already visible, since resting in place
        // produces no scroll event.
        logFeaturedEvent(recyclerView)
    }

    override fun onStart() {
        super.onStart()

        // The config loaded before this start is not posted again: the stored one is taken.
        if (mobileConfig == null) {
            mobileConfig = AppState.getInstance().mobileConfig
            loadData()
        }
        // Subscribing after the stored-config load means a later config emission triggers a second
        // load of the first post.
        subscribeToUpdates()
    }

    override fun onStop() {
        // Clearing rather than disposing leaves the container reusable for the next onStart.
        disposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()

        requireView().findViewById<LinearLayout>(R.id.error_layout)?.setOnClickListener { loadData() }
    }

    protected fun hideProgressBar() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

    /**
     * Forwards the flag to the activity's pager, when the activity is a MainActivity.
     */
    fun setFullscreen(isFullscreen: Boolean){
        mainActivity?.setPagingEnabled2(isFullscreen)
    }

    protected fun showProgressBar() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
    }


    protected inner class ArticleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Position 0 is always the cover. The second page is native only when isOpenInApp is
         * exactly true; false or missing data selects the web view.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                ContentType.CoverPage.ordinal
            }else{
                if (featuredArticle?.talnoroSpecific?.isOpenInApp == true)
                    ContentType.Article.ordinal else ContentType.ArticleWebView.ordinal
            }
        }

        /**
         * Dispatches on the holder's class, not on position, so each holder type gets its own
         * setup from the current config and article.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is FeaturedStoryCoverPageViewHolder){
                holder.mobileConfig = mobileConfig
                holder.bindArticle(featuredArticle)
            }else if (holder is FeaturedStoryArticleViewHolder){
                holder.setFeed(mobileConfig)
                holder.article = featuredArticle
            }else if (holder is WebViewHolder){
                holder.setHost(this@FeaturedStoryFragment)
                // With no article link, the web view holder is bound to the host but loads
                // nothing.
                holder.load(featuredArticle?.link ?: return)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType ==  ContentType.CoverPage.ordinal){
                val view = layoutInflater.inflate(R.layout.fragment_featured_story_cover_page, parent, false)
                return FeaturedStoryCoverPageViewHolder(view, talnoroApiClient)
            }else if (viewType == ContentType.Article.ordinal) {
                val view = layoutInflater.inflate(R.layout.fragment_featured_story_article, parent, false)
                // Reads the list's item count at creation time, which is 2 whenever an article is
                // present, because getItemCount only reports items once one exists.
                val itemCount = requireView().findViewById<NestedRecyclerView>(R.id.featuredContentRecyclerView).layoutManager?.itemCount ?: 0
                val viewHolder = FeaturedStoryArticleViewHolder(talnoroApiClient, view,itemCount)

                viewHolder.setVideoListener(fullscreenListener)

                viewHolder
            }
            else {
                val view = layoutInflater.inflate(R.layout.fragment_webview, parent, false)
                WebViewHolder(talnoroApiClient, view)
            }
        }

        /**
         * Either no pages at all or exactly the cover plus one article page; there is no partial
         * state.
         */
        override fun getItemCount(): Int {
            return if (featuredArticle == null){
                0
            }else{
                2
            }
        }

    }

}
