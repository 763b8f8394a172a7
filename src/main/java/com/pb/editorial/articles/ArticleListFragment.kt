/*
 * Shows an article feed and handles taps on its items, section links, tags and bookmark buttons,
 * with each callback written as a small class that holds the fragment. A widget tap runs
 * LoadMoreArticlesContinuation on the IO dispatcher. It hands off to OpenArticleCoroutine, or on
 * failure to OpenWidgetCoroutine, and on success each appends a horizontal section to the
 * fragment's widgetList and concatAdapter. An article tap opens either a web view dialog or
 * ArticleActivity, while a "view all" tap fetches the section and replaces the main container with
 * a new page. All handlers share the fragment's loading indicator, widgetList, concatAdapter,
 * additionalRequestedCount and shared view model.
 */
package com.pb.editorial.articles

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.compose.runtime.Composer
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import app.util.AppEvents
import app.util.SocialTokenStorage
import bookmarks.Bookmark
import com.quarelix.android.talnoro.articles.responses.models.ArticleTag
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import com.quarelix.android.talnoro.articles.responses.models.WidgetFeedsItem
import com.google.android.material.snackbar.Snackbar
import com.pb.editorial.R
import editorial.compose.articles.TagScrollerView
import java.time.temporal.ChronoUnit
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ErrorBody
import resources.DrawableResources
import retrofit2.Response
import ui.webview.ComposeWebViewDialogFragment
import analytics.events.selectArticle
import logging.AppLogger

/**
 * Every nested class keeps a reference to this fragment and calls its members, so they all read
 * and change the same widget list, adapter chain and loading state.
 */
class ArticleListFragment : Fragment() {
    /**
     * Handles a tap on a feed widget by deciding whether to load more of its articles here or to
     * hand the link off.
     */
    private class WidgetItemClickHandler(private val fragment: ArticleListFragment) : Function1<WidgetFeedsItem, Unit> {
        /**
         * User clicked on the widget item
         *
         * @param widgetItem widget item that was clicked (current widget) (not the item)
         */
        override fun invoke(widgetItem: WidgetFeedsItem) {
            fragment.hideLoading()
            // Matches only hrefs that start with this exact prefix; any other href, or a null
            // moreHref, goes on to the load path below.
            val shoppingRegex = Regex("^https://editorial\\.example/shopping.*")
            widgetItem.moreHref?.let { moreHref ->
                if(moreHref.matches(shoppingRegex)) {
                    // shopping links are forwarded instead of being loaded here
                    AppEvents.instance.postCount(2)
                    return
                }
            }
            fragment.hideLoading()
            // The network probe runs on the IO dispatcher; the continuation itself switches back
            // to Main before it touches views or adapters.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                LoadMoreArticlesContinuation(widgetItem, fragment).run()
            }
        }
    }

    /**
     * Click callback for one article inside a feed section; position is the adapter position of
     * that section.
     */
    private class OpenPostOrLinkHandler(
        private val fragment: ArticleListFragment,
        private val position: Int
    ): Function1<TalnoroArticleResponse, Unit> {
        /**
         * this is called when an article is clicked
         * @param talnoroPost article that was clicked
         */
        override fun invoke(talnoroPost: TalnoroArticleResponse) {
            fragment.hideLoading()
            // The rank sent to analytics is the article's index within the section's items plus
            // one, so the first article reports 1; if the section or list is missing, the elvis
            // gives 0 and the rank is 1, and if the article is not in the list, indexOf gives -1
            // and the rank is 0.
            fragment.loggingManager.analytics().selectArticle(
                talnoroPost.id.toString(),
                (fragment.widgetList?.get(position - 1)?.items?.indexOf(talnoroPost)?:0)+1,
                fragment.widgetList?.get(position - 1)?.title ?: "",
            )
            // Posts with no talnoroSpecific, or with isOpenInApp set to false, open in the web view
            // dialog. If isOpenInApp is true or null, the post opens in ArticleActivity instead.
            if (talnoroPost.talnoroSpecific == null || talnoroPost.talnoroSpecific?.isOpenInApp == false) {
                fragment.showLoading()
                // The web view is shown as a full fragment replacement with pop-up animations on
                // both enter and pop, and is added to the back stack so Back returns to the feed.
                val webFragment = ComposeWebViewDialogFragment.Companion.newInstance(talnoroPost.link)
                fragment
                    .requireActivity()
                    .supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.popup_enter,
                        R.anim.popup_exit,
                        R.anim.popup_enter,
                        R.anim.popup_exit
                    )
                    .replace(R.id.mainContentContainer, webFragment)
                    .addToBackStack(null)
                    .commit()
            } else {
                fragment.showLoading()
                // The whole article object travels as an intent extra, so ArticleActivity gets it
                // without another fetch.
                val intent = Intent(fragment.context, ArticleActivity::class.java)
                intent.putExtra(ArticleActivity.EXTRA_ARTICLE, talnoroPost)
                fragment.startActivity(intent)
            }
        }
    }

    /**
     * Shows the item name and the article's string form in a long toast; the parameter annotation
     * only names the second argument for Kotlin callers.
     */
    private class ItemToastHandler(private val fragment: ArticleListFragment) : Function2<String, @ParameterName(
        name = "item"
    ) TalnoroArticleResponse, Unit> {
        override fun invoke(itemName: String, item: TalnoroArticleResponse) {
            Toast.makeText(
                fragment.requireContext(),
                "itemName : $itemName; item $item",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * First step of loading a widget's extra articles. It probes the widget's moreHref with a
     * single-page request and chooses which opener runs next.
     */
    private class LoadMoreArticlesContinuation(
        private val widgetItem: WidgetFeedsItem,
        private val fragment: ArticleListFragment
    ) {
        suspend fun run() {
            try {
                // A null moreHref throws here, so it is handled by the same catch block as a
                // failed request and leads to the widget fallback.
                val href =
                    widgetItem.moreHref?: throw Exception("moreHref is null")
                val response = fragment.talnoroApi.getArticlesWithUrl(href, 1)
                // Only a successful HTTP status moves on to the article opener; any other status
                // is turned into an exception so that one catch handles both cases.
                if(response.isSuccessful) {
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        OpenArticleCoroutine(fragment, href, widgetItem).run()
                    }
                }
                else {
                    throw Exception("Unsuccessful response")
                }
            }
            catch(e: Exception) {
                AppLogger.error(e)
                fragment.hideLoading()
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    OpenWidgetCoroutine(fragment, widgetItem).run()
                }
            }
        }
    }

    /**
     * Fetches the href again and shows the single returned article as a new one-item horizontal
     * section, falling back to OpenWidgetCoroutine on any error.
     */
    private class OpenArticleCoroutine(
        private val fragment: ArticleListFragment,
        private val href: String,
        private val widgetItem: WidgetFeedsItem
    ) {
        suspend fun run() {
            fragment.showLoading()
            val response = fragment.talnoroApi.getArticlesWithUrl(href, 1)

            // eitherError takes the response, a handler for a body that could not be parsed, a
            // handler for an HTTP error with its code and body, and a trailing success handler
            // that receives an almost-at-end flag and the parsed data.
            fragment.eitherError(response,
                { _ ->
                    // json parsing error
                    fragment.hideLoading()

                    fragment.showToast(reason = "Unable to parse this item, showing widget")

                    OpenWidgetCoroutine(fragment, widgetItem).run()
                },{ _: Int, _: Any? ->
                    // api http error occurred
                    fragment.hideLoading()

                    fragment.showToast(reason = "Unable to retrieve this widget")

                    OpenWidgetCoroutine(fragment, widgetItem).run()
                }) {isAlmostEnd: Boolean, data: TalnoroSingleArticleResponse ->
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    // A one-article section: items holds only data.data, its rendered title
                    // becomes the content, and the title and moreHref are copied from the tapped
                    // widget so later "view all" lookups can find it by href.
                    val tmpWidget = WidgetFeedsItem(
                        items = mutableListOf(data.data),
                        htmlContent = "",
                        isMember = false,
                        content = data.data.title.rendered,
                        newCount = "1",
                        expiryTimest = null,
                        title = widgetItem.title,
                        hasMore = isAlmostEnd,
                        moreHref = widgetItem.moreHref
                    )

                    if(tmpWidget.items.isNotEmpty()) {
                        fragment.widgetList!!.add(tmpWidget)
                        // This section uses FeedAdapter with the fragment's article click handler
                        // and an OpenMoreClickHandler, so the new row behaves like the preloaded
                        // ones.
                        val loadMoreAdapter = FeedAdapter(
                            categoryItems = tmpWidget.items,
                            horizontal = true,
                            hasMore = isAlmostEnd,
                            onClickHandler = fragment::onCategoryItemClicked,
                            onMoreClickHandler = OpenMoreClickHandler(fragment),
                            currentFocusType = FocusType.Preloaded,
                            talnoroContent = null,
                            viewAllId = widgetItem.moreHref,
                            viewAllTitle = widgetItem.title
                        )

                        // on the second fetch, there will be at least three sections
                        if (fragment.widgetList!!.size >= 3) {
                            // disconnect the previous footer
                            val footerAdapter =
                                fragment.concatAdapter.adapters[fragment.concatAdapter.adapters.size - 1]
                            val removedFooter = fragment.concatAdapter.removeAdapter(footerAdapter)

                            // if the footer has already been removed, place this as the last item
                            if (removedFooter) {
                                fragment.concatAdapter.addAdapter(
                                    loadMoreAdapter
                                )
                            }
                            // rebuild the footer again
                            fragment.concatAdapter.addAdapter(fragment.lastUpdatedAdapter)
                        } else {
                            fragment.concatAdapter.addAdapter(loadMoreAdapter)
                        }

                        // Counts each section appended through this path; it is incremented only
                        // after the adapter is attached.
                        fragment.additionalRequestedCount += 1
                        fragment.hideLoading()
                    } else {
                        fragment.showToast(reason = "Unable to retrieve posts")
                        OpenWidgetCoroutine(fragment, widgetItem).run()
                    }
                }
            }
        }
    }

    /**
     * Fallback loader that fetches the widget's link through CategoryContentRepository and appends
     * the results as a horizontal section, keeping only articles that have a featured image.
     */
    private class OpenWidgetCoroutine(
        private val fragment: ArticleListFragment,
        private val widgetItem: WidgetFeedsItem
    ) {
        suspend fun run() {
            val moreHref = widgetItem.moreHref
            // Without a link there is nothing to fetch, so the user gets a toast and the loading
            // state is left untouched.
            if (moreHref == null) {
                fragment.showToast(reason = "Couldn't retrieve articles")
                return
            }
            fragment.showLoading()
            // The batch holds a single category built from the widget title and link, with the two
            // numeric arguments passed positionally as they appear here.
            val responsePair = CategoryContentRepository
                .getInstance(fragment.requireContext())
                .startFetchBatch(
                    listOf(
                        IntentArticleCategory(
                            widgetItem.title, moreHref, 0, 4
                        ),
                    )
                )

            // An empty batch result means no response to inspect, so loading is cleared here,
            // before eitherError would otherwise index the first element.
            if (responsePair.isEmpty()) {
                fragment.showToast(reason = "Couldn't retrieve articles")
                fragment.hideLoading()
                return
            }

            fragment.eitherError(responsePair.first(),
                { _ ->
                    // json parsing error
                    fragment.hideLoading()

                    fragment.showToast(reason = "No more posts available")
                },{ _: Int, _: Any? ->
                    // api http error occurred
                    fragment.hideLoading()

                    fragment.showToast(reason = "No more posts available")
                }) {isAlmostEnd: Boolean, data: TalnoroContentResponse? ->
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    // The response content is copied with the current almost-at-end flag, and the
                    // items without a featured image are then dropped, so a page of five articles
                    // where two lack images yields a section of three.
                    val tmpWidget = data!!.data.copy(
                        isAlmostEnd = isAlmostEnd
                    ).run {
                        WidgetFeedsItem(
                            moreHref = widgetItem.moreHref,
                            items = this.items.filter { it.featuredImage != null }
                                .toMutableList(),
                            isMember = null,
                            hasMore = isAlmostEnd,
                            content = null,
                            expiryTimest = null,
                            htmlContent = null,
                            newCount = null,
                            title = widgetItem.title
                        )
                    }

                    if(tmpWidget.items.isNotEmpty()) {
                        fragment.widgetList!!.add(tmpWidget)
                        // This path uses ArticleListAdapter, mapping each article through
                        // CommonElements.fromArticle and passing the fragment's toast function so
                        // the adapter can report its own errors.
                        val loadMoreAdapter = ArticleListAdapter(
                            items = tmpWidget.items.map { article -> CommonElements.fromArticle(article) },
                            horizontal = true,
                            hasMore = isAlmostEnd,
                            onClickHandler = fragment::onCategoryItemClicked,
                            onMoreClickHandler = OpenMoreClickHandler(fragment),
                            onToastThrownHandler = fragment::showToast,
                            currentFocusType = FocusType.Preloaded,
                            viewAllId = widgetItem.moreHref,
                            viewAllTitle = widgetItem.title
                        )

                        // on the second fetch, there will be at least three sections
                        if (fragment.widgetList!!.size >= 3) {
                            // disconnect the previous footer
                            val footerAdapter =
                                fragment.concatAdapter.adapters[fragment.concatAdapter.adapters.size - 1]
                            val removedFooter = fragment.concatAdapter.removeAdapter(footerAdapter)

                            // if the footer has already been removed, place this as the last item
                            if (removedFooter) {
                                fragment.concatAdapter.addAdapter(
                                    loadMoreAdapter
                                )
                            }
                            // rebuild the footer again
                            fragment.concatAdapter.addAdapter(fragment.lastUpdatedAdapter)
                        } else {
                            fragment.concatAdapter.addAdapter(loadMoreAdapter)
                        }

                        fragment.additionalRequestedCount += 1
                        fragment.hideLoading()
                        // hasMore was set from isAlmostEnd just above, so the spinner view is
                        // hidden as soon as the server reports no further pages.
                        if (!tmpWidget.hasMore!!) {
                            fragment.hideSpinnerView()
                        }
                    } else {
                        // Reached when every fetched article lacked a featured image or the list
                        // was empty; no section is added and the counter is not incremented.
                        fragment.showToast(reason = "Unable to retrieve posts")
                    }
                }
            }
        }
    }

    /**
     * Reports a failed bookmark change by writing the throwable to the Android log and then
     * showing the shared failure snackbar.
     */
    private class BookmarkErrorLogContinuation(
        private val throwable: Throwable,
        private val fragment: ArticleListFragment
    ) {
        suspend fun run() {
            Log.e("ArticleListFragment", "failed to add bookmark", throwable)
            fragment.showSnackbarMessage(fragment.getString(R.string.failed_to_update_bookmark), null, 0)
        }
    }

    /**
     * Handles "view all" on a section: it works out a page title, fetches the section with two
     * columns and opens it as a new page in the main container.
     */
    class OpenMoreClickHandler(private val fragment: ArticleListFragment) : Function2<String?, String?, Unit> {
        /**
         * This is called when a "view all" of a section/widget in the article page (feed page) is clicked
         *
         * @param href link to the endpoint of the specific widget
         * @param heading heading of the widget
         */
        override fun invoke(href: String?, heading: String?) {
            fragment.hideLoading()
            // The loading indicator is hidden and shown again, so it is in the shown state whether
            // or not it was already visible; a null href returns with it still shown.
            fragment.showLoading()
            href?.let { _ ->
                var _heading = heading
                // The first choice of title is a loaded widget whose own moreHref contains the
                // tapped href.
                var wantedHeading = fragment.widgetList?.firstOrNull {
                    it.moreHref?.contains(
                        href
                    ) == true
                }?.title

                // if it does not exist (new more feeds), check if parent exists
                if(wantedHeading == null) {
                    // The href is cut at the first occurrence of ChronoUnit.FOREVER's name, or
                    // left whole if that name is absent, and a trailing slash case is trimmed
                    // before it is matched against each item's topLevelCategoryId.
                    val shortenedHref = href.substring(0, href.indexOf(ChronoUnit.FOREVER.name).takeIf { it >= 0 } ?: href.length).run {
                        if(this.last() == '/') {
                            this.substring(0, this.length-2)
                        } else this
                    }
                    wantedHeading = fragment.widgetList?.firstOrNull {
                        it.items.any {item ->
                            val result = item.topLevelCategoryId?.contains(shortenedHref)?:false
                            result
                        }
                    }?.title
                }

                // if it does not exist, check if grandparent exists
                if(wantedHeading == null) {
                    // The same search, but the href is cut at the last occurrence of that name
                    // instead of the first, giving a different prefix when the name appears more
                    // than once.
                    val shortenedHref = href.substring(0, href.lastIndexOf(ChronoUnit.FOREVER.name).takeIf { it >= 0 } ?: href.length).run {
                        if(this.last() == '/') {
                            this.substring(0, this.length-2)
                        } else this
                    }

                    wantedHeading = fragment.widgetList?.firstOrNull {
                        it.items.any {item ->
                            item.topLevelCategoryId?.contains(shortenedHref)?:false
                        }
                    }?.title
                }

                // Title precedence is the widget match, then the heading passed by the adapter,
                // then the raw href; for example, with no match and a null heading, the page is
                // titled with the href itself.
                _heading = wantedHeading ?: _heading ?: href

                fragment.eitherError(
                    (CategoryContentRepository.getInstance(fragment.requireContext())
                        .startFetchBatch(listOf(IntentArticleCategory(name = _heading, uriEndpoint = href, numberOfColumns = 2)))
                        .getOrNull(0)?: run {
                        fragment.hideLoading()
                        return@invoke
                    }), { _ ->
                    fragment.hideLoading()
                }, { _, _ ->
                    fragment.hideLoading()
                }) { _, data: TalnoroContentResponse? ->
                    fragment.hideLoading()
                    // The new page is committed with addToBackStack, so Back returns to this feed;
                    // it reuses the fetched data as its first page so the new fragment does not
                    // have to load it again.
                    fragment.parentFragmentManager
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.mainContentContainer,
                            instance {
                                this.contentEndpoint = href
                                this.initialContent = data
                                this.isFirstPage = true
                                this.pageTitle = _heading
                                this.focusType = FocusType.Preloaded
                                // startingUrl is forced non-null here, so it has to be set on the
                                // fragment before any "view all" tap succeeds.
                                this.startingUrl = fragment.startingUrl!!
                                this.talnoroView = data!!.data.talnoroSpecific?.view
                                this.topLevelCategoryId = href
                                this.analyticsTracker = fragment.analyticsTracker()
                            })
                        .commit()
                }
            }
        }
    }

    /**
     * Resolves the lazy owner only when the store is first requested and returns that owner's
     * ViewModelStore.
     */
    class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return owner.value.viewModelStore
        }
    }

    class CreationExtrasProvider(
        private val extrasProducer: Function0<CreationExtras>?,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : Function0<CreationExtras> {
        /**
         * Extras from the explicit producer win; otherwise the owner's default extras are used if
         * it has a default factory, and CreationExtras.Empty is used if it does not.
         */
        override fun invoke(): CreationExtras {
            extrasProducer?.invoke()?.let { return it }
            val ownerValue = owner.value
            return (ownerValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }

    /**
     * Bookmark failure callback; it moves the reporting to the Main dispatcher because the
     * snackbar touches views.
     */
    private class BookmarkErrorHandler(private val fragment: ArticleListFragment) : Function1<Throwable, Unit> {
        override fun invoke(t: Throwable) {
            CoroutineScope(Dispatchers.Main).launch {
                BookmarkErrorLogContinuation(t, fragment).run()
            }
        }
    }

    /**
     * Supplies a fixed fragment wherever a producer function is expected.
     */
    class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
        override fun invoke(): Fragment = this.fragment
    }

    /**
     * Forwards to the wrapped producer on each call, so the owner is whatever that producer
     * returns at that moment.
     */
    class ViewModelStoreOwnerProvider(
        private val ownerProducer: Function0<ViewModelStoreOwner>
    ) : Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return ownerProducer.invoke()
        }
    }

    enum class ListItemType {

        Regular,
    }

    /**
     * Adapts a plain function to a LiveData Observer. Equality and hashing use the wrapped
     * function, so a new wrapper around the same function matches one that is already registered,
     * for example when an observer is removed.
     */
    private class ObserverWrapper(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: Any?) {
            this.function.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                getFunctionDelegate() == other.functionDelegate
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }

    /**
     * Keeps only list items of type Regular, the only constant the enum declares.
     */
    private object RegularFilterPredicate : Function1<ListItemType, Boolean> {
        override fun invoke(type: ListItemType): Boolean {
            return type == ListItemType.Regular
        }
    }

    /**
     * Row holder that tracks whether its article is bookmarked, so a tap knows whether the server
     * call added or removed the bookmark.
     */
    class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var isBookmarked = false
        /**
         * Must be assigned after the row view is inflated and before any bookmark update runs, or
         * access throws.
         */
        lateinit var bookmarkButton: ImageView

        fun setBookmarked(isBookmarked: Boolean) {
            this.isBookmarked = isBookmarked
        }

        fun isArticleBookmarked(): Boolean {
            return isBookmarked
        }

        /**
         * Applies the result of a bookmark toggle request to the shared bookmark list, the button
         * icon and tint, and analytics.
         */
        private class BookmarkUpdateContinuation(
            private val response: Response<ErrorBody>,
            private val holder: ArticleViewHolder,
            private val fragment: ArticleListFragment,
            private val article: TalnoroArticleResponse
        ) {
            suspend fun run() {
                if(response.isSuccessful) {
                    // The flag still holds the state from before the tap, so true means the
                    // bookmark was just removed; it is flipped only at the end of this branch.
                    if (holder.isArticleBookmarked()) {
                        // Removes every entry with this article id, so duplicate entries are
                        // cleared as well.
                        fragment.sharedViewModel().bookmarks.removeAll { bm -> bm.id == article.id }
                        holder.bookmarkButton.setImageDrawable(DrawableResources.getDrawable(holder.itemView.context, R.drawable.ic_bookmark))
                        holder.bookmarkButton.setColorFilter(ContextCompat.getColor(fragment.requireContext(), R.color.form_remark))
                        fragment.analyticsTracker()?.trackBookmark(
                            article.id.toString(),
                            article.title.rendered,
                            false
                        )
                    } else {
                        // The new bookmark is put at the front of the shared list, so the most
                        // recent one comes first.
                        fragment.sharedViewModel().bookmarks.add(0, Bookmark(id = article.id))
                        holder.bookmarkButton.setImageDrawable(DrawableResources.getDrawable(holder.itemView.context, R.drawable.ic_bookmark_saved))
                        fragment.analyticsTracker()?.trackBookmark(
                            article.id.toString(),
                            article.title.rendered,
                            true
                        )
                        holder.bookmarkButton.setColorFilter(ContextCompat.getColor(holder.itemView.context, R.color.black))
                    }
                    // The flip comes after both branches so each branch reads the old state;
                    // flipping first would undo the wrong bookmark on the next tap.
                    holder.setBookmarked(!holder.isArticleBookmarked())
                }
                else {
                    // A 401 response is treated as an expired login: logout is requested, the
                    // stored social tokens are cleared, and an indefinite snackbar offers a login
                    // action that calls onReloadClick.
                    if(response.code() == 401) {
                        AppEvents.instance.requestLogout()
                        // If the fragment is no longer attached to an activity, no tokens are
                        // cleared and no snackbar is shown, although logout has already been
                        // requested.
                        fragment.activity?.let { activity ->
                            SocialTokenStorage(activity).clearAll()

                            val string = fragment.getString(R.string.login_expired)
                            fragment.showSnackbar(
                                string,
                                fragment.getString(R.string.login),
                                { fragment.onReloadClick() },
                                Snackbar.LENGTH_INDEFINITE
                            )
                        }
                    }
                    else {
                        // Any other failing status gets the same generic failure snackbar as a
                        // thrown error.
                        fragment.showSnackbarMessage(fragment.getString(R.string.failed_to_update_bookmark), null, 0)
                    }
                }
            }

        }
    }

    /**
     * Compose content for the tag row; it reads the tags from the shared view model each time it
     * is invoked and passes a click handler that opens the tapped tag.
     */
    private class TagScrollerContent(private val fragment: ArticleListFragment) : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            val tags = fragment.sharedViewModel().tagsResponse?.tags
            TagScrollerView(tags, TagClickHandler(fragment), composer, 8)
        }

        /**
         * Forwards a tapped tag to the fragment's openTag.
         */
        private class TagClickHandler(private val fragment: ArticleListFragment) : Function1<ArticleTag, Unit> {
            override fun invoke(tag: ArticleTag) {
                fragment.openTag(tag)
            }
        }
    }
}
