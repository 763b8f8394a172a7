/*
 * Shows the home feed as a vertical list of sections, each bound by a section view holder that
 * receives click, share and bookmark callbacks from the fragment. Data flows from the view model's
 * LiveData streams into the inner adapter: a full list replaces the data, a loading state clears
 * it, and bookmark changes refresh a single row inside a section's nested list. Bookmark results
 * from a global event stream are subscribed at attach, cleared at detach, and each one triggers a
 * reload. Pulling to refresh increments the view model's selected index and reloads. When the view
 * model reports an unauthorized session, login state is cleared and a persistent snackbar offers
 * the login screen.
 */
package com.pb.editorial.mimelix

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse as Article
import com.zensatix.sdk.api.model.common.ExpiringLink
import com.pb.editorial.R
import com.pb.editorial.articles.ArticleActivity
import com.pb.editorial.login.LoginActivity
import analytics.events.ArticleAnalyticsKt.selectArticle
import app.analytics.AnalyticsManager
import app.articles.view.SectionViewHolder as MimeLixHomeViewHolder
import app.articles.view.ShoppingListingAdapter as ShoppingItemAdapter
import app.catalog.CardItem
import app.config.Item as ConfigItem
import app.config.Navigation
import app.feed.MimeLixHomeItem
import app.util.AppEvents
import app.util.BookmarkUpdateResult
import app.util.ServiceFactory
import app.util.SocialTokenStorage
import mimelix.viewmodel.MimeLixHomePageViewModel
import com.pb.editorial.mimelix.MimeLixMainFragment.MimeLixMainNavigator as ContainerViewPagerController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import share.ShareItem
import logging.AppLogger

/**
 * A simple [Fragment] subclass.
 */
class MimeLixHomeFragment : HiltBaseFragmentAlt() {

    /**
     * Must be assigned before the user opens an in-app article, because the article click handler
     * passes it to selectArticle; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var loggingManager: AnalyticsManager
    /**
     * Set by newInstance through the setter rather than stored in arguments, so a fragment
     * recreated by the system holds null here.
     */
    private var containerViewPagerController: ContainerViewPagerController? = null

    /**
     * Holds the bookmark subscription; onDetach calls clear rather than dispose, so the container
     * can accept a new subscription on a later attach.
     */
    private val disposables = CompositeDisposable()

    /**
     * The factory runs lazily on first access and builds the bridge from the fragment's arguments,
     * which newInstance fills with the navigation under ARG_CONTENT.
     */
    private val viewModel: MimeLixHomePageViewModel by viewModels {
        AppLogger.logger.tag("Firebase").debug("MimeLixHomePageViewModel init")
        ServiceFactory.Factory.createAnalyticsBridge(requireContext(), arguments)
    }

    fun setContainerViewPagerController(containerViewPagerController: ContainerViewPagerController) {
        this.containerViewPagerController = containerViewPagerController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Subscribing here pairs with the clear in onDetach, so bookmark results arrive for as
        // long as the fragment is attached, even while it has no view.
        subscribeBookmarkUpdates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupContent()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mimelix_home, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        disposables.clear()
        super.onDetach()
    }

    /**
     * The adapter is attached before the observers are registered, so the first emission has a
     * target; the observers use viewLifecycleOwner and stop when the view is destroyed.
     */
    private fun setupContent() {
        val homeRecycler = requireView().findViewById<RecyclerView>(R.id.vertical_recycler_view)
        homeRecycler.layoutManager = LinearLayoutManager(homeRecycler.context)
        homeRecycler.addItemDecoration(DividerItemDecoration(homeRecycler.context, DividerItemDecoration.VERTICAL))
        homeRecycler.adapter = adapter

        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.home_swipe_refresh)
        swipeRefresh.setOnRefreshListener {
            // The index is incremented before reload so that the reload sees the new value.
            viewModel.selectedIndex ++
            viewModel.reload()
        }

        // A delivered list always ends the refresh spinner and replaces the adapter's data
        // wholesale.
        viewModel.homeItemsLiveData.observe(viewLifecycleOwner) { items ->
            swipeRefresh.isRefreshing = false
            adapter.setItems(items)
        }

        // The item is not inserted; only the row at its current index in data is rebound, so it
        // must already be present.
        viewModel.homeItemChanged.observe(viewLifecycleOwner) { item ->
            adapter.addItem(item)
        }

        // The pair carries the section name first and the updated article second.
        viewModel.bookmarkedArticle.observe(viewLifecycleOwner) { articleChange ->
            adapter.updateArticle(articleChange.first, articleChange.second)
        }

        viewModel.bookmarkedProduct.observe(viewLifecycleOwner) {
            adapter.updateSavedProduct(it)
        }

        // While loading, the list is emptied and scrolled to the top so stale sections are not
        // shown; when loading ends, only the spinner stops.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                swipeRefresh.isRefreshing = true
                homeRecycler.scrollToPosition(0)
                adapter.clear()
            } else {
                swipeRefresh.isRefreshing = false
            }
        }

        viewModel.unauthorized.observe(viewLifecycleOwner) {
            if (it) {
                // clear login states
                AppEvents.instance.requestLogout()

                activity?.let {
                    SocialTokenStorage(it).clearAll()

                    // The snackbar stays until it is dismissed; its action opens LoginActivity
                    // with request code 256 and no transition animation.
                    showSnackbar(
                        getString(R.string.login_expired),
                        getString(R.string.login),
                        { _ ->
                            val intent = Intent(it, LoginActivity::class.java)
                            startActivityForResult(intent, 256)
                            it.overridePendingTransition(0, 0)
                        },
                        Snackbar.LENGTH_INDEFINITE
                    )
                }
            }
        }
    }

    /**
     * Does nothing if the view is gone. An action button is added only when action is non-null,
     * and an empty or null actionText falls back to the retry label.
     */
    private fun showSnackbar(
        message: String,
        actionText: String?,
        action: ((View) -> Unit)?,
        duration: Int
    ) {
        view?.let {
            val snackbar = Snackbar.make(it, message, duration)
            action?.let { actionListener ->
                snackbar.setActionTextColor(ResourcesCompat.getColor(resources, android.R.color.white, null))
                if (TextUtils.isEmpty(actionText)) {
                    snackbar.setAction(getString(R.string.retry)) { v ->
                        action.invoke(v)
                    }
                } else {
                    snackbar.setAction(actionText) { v ->
                        action.invoke(v)
                    }
                }
            }
            snackbar.show()
        }
    }

    /**
     * Work is subscribed on the io scheduler and delivered on the main thread. Each result reloads
     * the whole feed, and an error is only logged, which ends the stream until the next attach.
     */
    protected fun subscribeBookmarkUpdates() {
        disposables.add(
            AppEvents.instance.bookmarkResult
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<BookmarkUpdateResult>() {
                    override fun onComplete() {
                    }

                    override fun onError(throwable: Throwable) {
                        AppLogger.logger.error("failed to process bookmarks update result", throwable)
                    }

                    override fun onNext(updateResult: BookmarkUpdateResult) {
                        viewModel.reload()
                    }
                })
        )
    }

    /**
     * Created once with the fragment, so its data outlives view recreation until setItems or clear
     * replaces it.
     */
    private val adapter = HomeAdapter()
    private inner class HomeAdapter(private var data: MutableList<MimeLixHomeItem> = mutableListOf()) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        fun clear() {
            data.clear()
            notifyDataSetChanged()
        }

        // Copies into a new mutable list, so a later clear does not mutate the caller's list.
        fun setItems(items: List<MimeLixHomeItem>) {
            data = items.toMutableList()
            notifyDataSetChanged()
        }

        fun addItem(item: MimeLixHomeItem) {
            notifyItemChanged(data.indexOf(item))
        }

        fun updateArticle(itemName: String, item: Article) {
            // Finds the first section whose info name matches. If the row is not currently laid
            // out, no holder is found and the method returns without refreshing anything.
            val articleIndex = data.indexOf(data.firstOrNull { it.info.name == itemName })
            val articleHolder = requireView().findViewById<RecyclerView>(R.id.vertical_recycler_view)
                .findViewHolderForAdapterPosition(articleIndex) as? MimeLixHomeViewHolder ?: return
            // The cell layout reuses the same id for its nested horizontal list, and that list's
            // adapter is expected to be the article adapter.
            val articleAdapter = articleHolder.itemView.findViewById<RecyclerView>(R.id.vertical_recycler_view)
                .adapter as MimeLixHomeViewHolder.HorizontalArticleAdapter
            articleAdapter.refreshItem(item)
        }

        fun updateSavedProduct(item: CardItem) {
            // The saved products section is located by the fixed name saved_products.
            val productIndex = data.indexOf(data.firstOrNull { it.info.name == "saved_products" })
            val productHolder = requireView().findViewById<RecyclerView>(R.id.vertical_recycler_view)
                .findViewHolderForAdapterPosition(productIndex) as? MimeLixHomeViewHolder ?: return
            val productAdapter = productHolder.itemView.findViewById<RecyclerView>(R.id.vertical_recycler_view)
                .adapter as ShoppingItemAdapter
            productAdapter.refreshItem(item)
        }

        // Callbacks are reassigned on every bind because holders are recycled across positions.
        // The position captured here is the one at bind time.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as MimeLixHomeViewHolder
            vh.onArticleClick = { article: Article ->
                context?.let {
                    // Only articles flagged to open in the app start ArticleActivity; all others
                    // open their link in a Custom Tab.
                    if (article.talnoroSpecific?.isOpenInApp == true) {
                        val intent = Intent(it, ArticleActivity::class.java)

                        @Suppress("UNCHECKED_CAST")
                        val links = article.links["self"] as ArrayList<ExpiringLink>?
                        if (links != null) {
                            intent.putExtra(ArticleActivity.getArticleUrlKey(), links.first().url)
                        } else {
                            intent.putExtra(ArticleActivity.getArticleIdKey(), article.id)
                        }

                        // The reported position is 1-based within the section, for example the
                        // third article in postList is reported as 3.
                        selectArticle(loggingManager, article.id.toString(), data[position].postList.indexOf(article) + 1, data[position].info.display)
                        intent.putExtra(ArticleActivity.getOpenListKey(), true)
                        startActivity(intent)
                    } else {
                        val tabBuilder = CustomTabsIntent.Builder()
                            .build()
                        tabBuilder.launchUrl(it, Uri.parse(article.link))
                    }
                }
            }
            vh.onBookmarkClick = { name: String, item: Article ->
                vh.viewModel.onBookmarkArticle(name, item)
            }
            vh.onArticleShare = { article: Article ->
                AppEvents.instance.postShareItem(ShareItem(article.id, article.title.rendered, article.link))
            }
            // Colors are applied through the shared helper under a fixed tag, with the last
            // argument passed as null.
            vh.cateLabelColorSetter = { label, name, inasec ->
                applyCategoryColor(
                    "BaseSupportFragment",
                    label,
                    name,
                    inasec, null
                )
            }
            vh.onProductClick = {
                val tabBuilder = CustomTabsIntent.Builder()
                    .build()
                it.vendor?.vendorLink?.let { link -> tabBuilder.launchUrl(requireContext(), Uri.parse(link)) }
            }
            vh.onProductShare = {
                vh.viewModel.onBookmarkProduct(it)
            }
            // The whole config item is passed to the container activity as an extra under
            // EXTRA_HOME_ITEM_TYPE.
            vh.onPromoClick = { item: ConfigItem ->
                val intent = Intent(context, MimeLixHomeContainerActivity::class.java)
                intent.putExtra("EXTRA_HOME_ITEM_TYPE", item)
                startActivity(intent)
            }
            vh.bind(data[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.cell_mimelix_home, parent, false)
            // Every section holder shares the fragment's view model, which the bookmark callbacks
            // above call into.
            return MimeLixHomeViewHolder(root, viewModel)
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    companion object {
        const val ITEM_SPACING = 8

        /**
         * The navigation goes into arguments and survives recreation, while the controller is only
         * held in memory.
         */
        fun newInstance(
            navigation: Navigation,
            containerViewPagerController: ContainerViewPagerController
        ): MimeLixHomeFragment {
            return MimeLixHomeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ARG_CONTENT", navigation)
                }
                setContainerViewPagerController(containerViewPagerController)
            }
        }
    }
}
