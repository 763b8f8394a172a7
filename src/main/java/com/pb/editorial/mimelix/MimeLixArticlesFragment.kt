/*
 * Shows a paged list of articles from a view model and lets the user open, bookmark or share each
 * one, opening tapped articles either in an in-app article screen or in a custom tab. setupContent
 * wires the adapter, the scroll listener and the LiveData observers once the view exists, and it
 * runs after initGaHelper because the tap callback uses mGAHelper. While scrolling, batches of
 * newly reached article ids go as WidgetEmitData into a replaying shared flow. A job started in
 * onResume collects that flow and dispatches the events. An article opened in the app is held in
 * pendingArticle and marked read on the next onStart.
 */
package com.pb.editorial.mimelix

import analytics.events.ItemType
import analytics.events.WidgetEmitData
import analytics.events.ArticleAnalyticsKt.dispatchEvent
import analytics.events.ArticleAnalyticsKt.getMaxItems
import analytics.events.ArticleAnalyticsKt.selectArticle
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsManager
import app.articles.view.ArticleListAdapter
import app.util.ActionHandler
import app.util.AnalyticsTracker
import app.util.AppEvents
import app.util.ServiceFactory
import app.util.SocialTokenStorage
import mimelix.viewmodel.MimeLixArticlesViewModel
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import com.google.android.material.snackbar.Snackbar
import com.pb.editorial.R
import com.pb.editorial.articles.ArticleActivity
import com.pb.editorial.login.LoginActivity
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import share.ShareItem

class MimeLixArticlesFragment: HiltBaseFragment() {

    lateinit var loggingManager: AnalyticsManager
    @Inject set

    /**
     * Counts list items already reported in tracking events; it is also the startingPosition of
     * the next batch and goes back to 0 on pull-to-refresh.
     */
    private var loadedCount = 0
    private lateinit var mGAHelper: AnalyticsTracker
    private lateinit var mDialog: AlertDialog
    private var adapter: ArticleListAdapter? = null
    private var pendingArticle: TalnoroArticleResponse? = null
    private var trackingJob: Job? = null

    /**
     * With replay = 1 the latest event is kept and handed to a collector that starts after it was
     * emitted.
     */
    val trackingEvents = MutableSharedFlow<WidgetEmitData?>(replay = 1)
    private val viewModel: MimeLixArticlesViewModel by viewModels {
        ServiceFactory.createAnalyticsBridge(requireContext(), arguments)
    }

    companion object {
        /**
         * Stores the three argument keys read elsewhere in this class: ARG_URL and ARG_DISPLAY go
         * into tracking events, and ARG_NAME goes to selectArticle.
         */
        fun newInstance(url: String, name: String?, display: String?): MimeLixArticlesFragment {
            val fragment = MimeLixArticlesFragment()
            val args = Bundle()
            args.putString("ARG_URL", url)
            args.putString("ARG_NAME", name)
            args.putString("ARG_DISPLAY", display)
            fragment.arguments = args
            return fragment
        }
    }

    private fun initGaHelper() {
        (activity?.application as? ActionHandler)?.let {
            mGAHelper = it.state
        }
    }

    private fun openLogin() {
        activity?.let {
            startActivity(Intent(it, LoginActivity::class.java))
            // Passing 0 for both animations switches off the transition into the login screen.
            it.overridePendingTransition(0, 0)
        }
    }

    private fun showSnackbar(message: String, actionText: String, callback: (View.() -> Unit)?, duration: Int) {
        view?.let {
            val snackbar = Snackbar.make(it, message, duration)
            // An action button is added only when a callback is given, and an empty actionText
            // falls back to the retry string.
            if (callback != null) {
                snackbar.setActionTextColor(ResourcesCompat.getColor(resources, android.R.color.white, null))
                if (TextUtils.isEmpty(actionText))
                    snackbar.setAction(getString(R.string.retry), callback)
                else
                    snackbar.setAction(actionText, callback)
            }
            snackbar.show()
        }
    }

    private fun setupContent() {
        val articleList = requireView().findViewById<RecyclerView>(R.id.lstArticles)
        val callback: (TalnoroArticleResponse) -> Unit = { article ->
            context?.let {
                // Only articles flagged isOpenInApp open in ArticleActivity. The intent carries
                // the first self link's URL when the links map has a "self" entry, and the article
                // id otherwise. Every other article opens article.link in a custom tab.
                if (article.talnoroSpecific?.isOpenInApp == true) {
                    val intent = Intent(it, ArticleActivity::class.java)
                    val selfLink = article.links["self"]
                    if (selfLink != null) {
                        intent.putExtra(ArticleActivity.getArticleUrlKey(), selfLink.first().url)
                    }
                    else {
                        intent.putExtra(ArticleActivity.getArticleIdKey(), article.id)
                    }
                    // The reported position is 1-based. The third list item (index 2) reports 3.
                    // An article missing from the list gives indexOf -1 and reports 0.
                    selectArticle(loggingManager,
                        article.id.toString(),
                        (adapter?.currentList?.indexOf(article) ?: 0) + 1,
                        arguments?.getString("ARG_NAME", "") ?: ""
                    )

                    intent.putExtra(ArticleActivity.getOpenListKey(), true)
                    startActivity(intent)


                    mGAHelper.trackNewsfeedArticleTap(
                        article.id.toString(),
                        article.title.rendered
                    )

                    // This stays set until the next onStart marks the article read.
                    pendingArticle = article
                }
                else {
                    val intent = CustomTabsIntent.Builder().build()
                    intent.launchUrl(it, Uri.parse(article.link))
                    mGAHelper.trackOpenUrl(article.link)
                }
            }
        }
        /*-- Init adapter item action callbacks --*/

        adapter = ArticleListAdapter(callback,
            { viewModel.bookmarkArticle(it) },
            { AppEvents.getInstance().postShareItem(ShareItem(it.id, it.title.rendered, it.link)) },
            { label, name, interaction ->
                applyCategoryColor(
                    "MimeLixArticlesFragment",
                    label,
                    name,
                    interaction, null
                )
            },
            viewModel.hasSession(),
            viewModel.isLoggedIn())

        articleList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // A batch is reported once the last visible position reaches loadedCount. With a
                // limit of 10 from getMaxItems and loadedCount 0, seeing position 4 reports items
                // 0 to 9 and raises loadedCount to 10. The next batch follows only when position
                // 10 is visible. If pagedArticles has no value, an empty list is emitted and
                // loadedCount stays the same.
                if (loadedCount <= layoutManager.findLastVisibleItemPosition()) {
                    val items = (viewModel.pagedArticles.value)?.drop(loadedCount)?.take(getMaxItems(AnalyticsManager.INSTANCE))
                    // lifecycleScope runs on Dispatchers.Main.immediate, and onScrolled is called
                    // on the main thread. So the WidgetEmitData is built, and loadedCount read as
                    // startingPosition, before the increment below.
                    lifecycleScope.launch {
                        trackingEvents.emit(
                            WidgetEmitData(
                                listName = arguments?.getString("ARG_DISPLAY") ?: "",
                                url = arguments?.getString("ARG_URL", "") ?: "",
                                list = items?.map { it.id.toString() } ?: listOf(),
                                startingPosition = loadedCount,
                                widgetType = ItemType.ARTICLE
                            )
                        )
                    }

                    loadedCount += items?.size ?: 0
                }
            }
        })
        articleList.stopScroll()
        articleList.layoutManager = LinearLayoutManager(articleList.context)
        articleList.addItemDecoration(DividerItemDecoration(articleList.context, DividerItemDecoration.VERTICAL))
        articleList.adapter = adapter
        // Resetting loadedCount makes tracking after a refresh start again from position 0.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener {
            viewModel.refresh()
            loadedCount = 0
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) {
            // The dialog is built on the first error and reused, so later errors only change its
            // message.
            if (!::mDialog.isInitialized) {
                mDialog = AlertDialog.Builder(context, R.style.ShoppingAlertDialogTheme)
                        .setMessage(it)
                        .setCancelable(false)
                        .setPositiveButton(resources.getString(R.string.cancel), { dialog, _ ->
                            dialog?.dismiss()
                        }).create()
            }

            mDialog.setMessage(it)
            mDialog.show()
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            requireView().findViewById<LinearLayout>(R.id.layoutArticlesLoading).visibility =  if (it) View.VISIBLE else View.GONE
        }

        viewModel.loadingState.observe(viewLifecycleOwner) {
            val refreshing = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing
            // The progress bar stays hidden while the swipe indicator is showing, so only one
            // loading indicator appears at a time.
            requireView().findViewById<ProgressBar>(R.id.progress).visibility = if (it && !refreshing) View.VISIBLE else View.GONE
        }

        viewModel.pagedArticles.observe(viewLifecycleOwner) {
            adapter?.submitList(it)
        }

        viewModel.updatedArticle.observe(viewLifecycleOwner) {
            // Null values are ignored, and only the single matching item is redrawn.
            if (it != null) {
                adapter?.refreshItem(it)
            }
        }

        viewModel.unauthorized.observe(viewLifecycleOwner) {
            // An expired session triggers a logout request and clears stored social tokens. It
            // then shows a snackbar that stays until dismissed, with an action that opens the
            // login screen.
            if (it) {
                AppEvents.getInstance().requestLogout()
                activity?.let { activity ->
                    SocialTokenStorage(activity).clearAll()

                    val message = getString(R.string.login_expired)
                    showSnackbar(message, getString(R.string.login), { openLogin() }, Snackbar.LENGTH_INDEFINITE)
                }
            }
        }

        viewModel.refreshingState.observe(viewLifecycleOwner) {
            val refresh =  requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
            if (it){
                refresh.isRefreshing = true
                // The list jumps back to the top when a refresh starts.
                articleList.scrollToPosition(0)
            }else{
                refresh.isRefreshing = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // lifecycleScope jobs run until the fragment is destroyed, so this check stops each resume
        // from adding a second collector.
        if (trackingJob?.isActive == true) return
        trackingJob = lifecycleScope.launch {
            // Consecutive equal events are dispatched only once, and null values are skipped.
            trackingEvents
                .distinctUntilChanged { old, new -> old == new }
                .collect {
                    it?.let { data ->
                        dispatchEvent(AnalyticsManager.INSTANCE, data)
                    }
                }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on returning from ArticleActivity. The article is cleared right after being marked,
        // so each tap marks it read only once.
        pendingArticle?.let {
            viewModel.markArticleRead(it)
        }
        pendingArticle = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initGaHelper()
        setupContent()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mimelix_articles, container, false)
    }
}
