package com.pb.editorial

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.home.HomeFragment
import app.home.HomeTabsFragment
import app.talnoro.api.TalnoroApiClient
import app.util.AppState
import app.video.VideoSupportedWebChromeClient
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.pb.editorial.articles.ArticleActivity
import com.pb.editorial.articles.ArticleListFragment
import com.pb.editorial.articles.ArticleListFragment.ListItemType
import com.pb.editorial.services.MessagingService
import com.pb.editorial.widget.WidgetContainerActivity
import com.quarelix.android.talnoro.articles.responses.models.ArticleTag
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import config.awaitUntil
import dagger.hilt.android.internal.managers.FragmentComponentManager
import featured.FeaturedStoryArticleViewHolder
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import start.startForApp
import stubserver.StubServer

/**
 * The home screen from a first start, on the app's own graph and the stub server. In the sandbox of
 * MembershipSheetTest (the graphics mode is part of its key), for the reason given there: the city
 * guide's page loads from a Compose effect.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainApplication::class, qualifiers = "w360dp-h720dp")
class HomeScreenTest {
    private val server = StubServer()
    private lateinit var url: HttpUrl
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // The home screen redraws on every frame; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        AppState.getInstance().mobileConfig = null
        url = server.startForApp()
    }

    @After
    fun tearDown() {
        // The app's events are process-wide: a screen left running would answer the next test's.
        // Compose's main dispatcher is shared too: a dispatch left queued would stall it.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
        server.stop()
    }

    private fun settle(steps: Int = 30) = repeat(steps) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(30)
    }

    /** Starts the app; returns once the tabs that the config brings are built and Latest shows its first page. */
    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get().also { activity ->
            settle()
            awaitUntil {
                settle(1)
                tabs(activity).childFragmentManager.fragments.any { it is ArticleListFragment } &&
                    rows(latest(activity), ListItemType.Regular) > 0
            }
        }

    private fun tabs(activity: MainActivity): HomeTabsFragment {
        val home = activity.supportFragmentManager.fragments.first { it is HomeFragment }
        return home.childFragmentManager.findFragmentById(R.id.mainContentContainer) as HomeTabsFragment
    }

    private fun latest(activity: MainActivity): RecyclerView = tabs(activity).childFragmentManager.fragments
        .filterIsInstance<ArticleListFragment>().first().requireView().findViewById(R.id.recyclerView)

    private fun rows(list: RecyclerView, type: ListItemType) =
        (0 until list.adapter!!.itemCount).count { list.adapter!!.getItemViewType(it) == type.ordinal }

    /** Scrolls the list to its end until it has loaded its last page (it asks for the next page as it shows its end). */
    private fun loadAllPages(list: RecyclerView) = awaitUntil {
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        settle(5)
        rows(list, ListItemType.Regular) > 0 && rows(list, ListItemType.LoadMore) == 0
    }

    private fun position(list: RecyclerView, type: ListItemType) =
        (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == type.ordinal }

    private fun texts(view: View, id: Int = 0): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView && (id == 0 || view.id == id) -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    /** The titles of the list's rows, laid out at full length. */
    private fun titles(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return texts(list, R.id.titleLabel)
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeNode(view: View, text: String): SemanticsNode? {
        if (view is ViewRootForTest) return find(view.semanticsOwner.unmergedRootSemanticsNode, text)
        if (view is ViewGroup) (0 until view.childCount).forEach { composeNode(view.getChildAt(it), text)?.let { n -> return n } }
        return null
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
        else node.children.firstNotNullOfOrNull { find(it, text) }

    @Test
    fun theFeaturedBannerOpensTheFeaturedStoryAndBackReturnsToTheFeed() {
        val activity = start()
        val pager = activity.findViewById<ViewPager>(R.id.main_container)
        val story = openFeaturedStory(activity)

        // The featured story: its cover, then the article page of the config's featured post.
        assertEquals(1, pager.currentItem)
        val cover = texts(story.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(cover.toString(), cover.containsAll(listOf("The design of a folding chair", "By Mara Holt", "Design")))
        story.scrollToPosition(1)
        settle(5)
        val article = story.findViewHolderForAdapterPosition(1) as FeaturedStoryArticleViewHolder
        val page = article.itemView.findViewById<WebView>(R.id.contentWebView)
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("Hinges, tubes and a seat that packs flat"))
        assertTrue(shadowOf(page).webChromeClient is VideoSupportedWebChromeClient)

        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertEquals(0, pager.currentItem)
    }

    /** Taps Latest's featured banner and waits for the featured story's cover. */
    private fun openFeaturedStory(activity: MainActivity): RecyclerView {
        val list = latest(activity)
        list.findViewHolderForAdapterPosition(position(list, ListItemType.Featured))!!.itemView.performClick()
        awaitUntil { settle(1); activity.findViewById<RecyclerView>(R.id.featuredContentRecyclerView)?.findViewHolderForAdapterPosition(0) != null }
        return activity.findViewById(R.id.featuredContentRecyclerView)
    }

    @Test
    fun theFeaturedStorysMainPageButtonReturnsToTheFeed() {
        val activity = start()
        val pager = activity.findViewById<ViewPager>(R.id.main_container)
        val story = openFeaturedStory(activity)
        assertEquals(1, pager.currentItem)

        story.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mainPageButton).performClick()
        settle(1)
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun aMissingFeaturedPostShowsTheErrorLayout() {
        // The stored config (from an earlier start) names a post that the server doesn't have.
        val config = runBlocking { TalnoroApiClient(baseUrl = url.toString()).getMobileConfig() }.body()!!
        val href = config.featuredPosts!!.first().javaClass.getDeclaredField("href")
        href.isAccessible = true
        href.set(config.featuredPosts!!.first(), "api/wp/v2/posts/999")
        AppState.getInstance().mobileConfig = config
        val activity = start()
        val list = latest(activity)
        list.findViewHolderForAdapterPosition(position(list, ListItemType.Featured))!!.itemView.performClick()
        awaitUntil { settle(1); activity.findViewById<View>(R.id.error_layout)?.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.error_layout).visibility)
    }

    @Test
    fun aStickyPostsAnswerThatIsNotAListStillShowsTheFirstPage() {
        // Latest loads its sticky posts before its first page. A connection failure comes back as
        // an error response (AccountDeletionInterceptor), so the request that throws is one whose
        // answer can't be read: here a single post instead of a list.
        val config = runBlocking { TalnoroApiClient(baseUrl = url.toString()).getMobileConfig() }.body()!!
        ArticleTag::class.java.getDeclaredField("pageBreak").apply { isAccessible = true }
            .set(config.endpoints["latest"]!!, "api/wp/v2/posts/105")
        AppState.getInstance().mobileConfig = config

        assertTrue(rows(latest(start()), ListItemType.Regular) > 0)   // start() waits for the first page
    }

    @Test
    fun aWidgetsSeeAllOpensItsWidgetPage() {
        val activity = start()
        val list = latest(activity)
        // Every article of the pages gets its row, each widget its break.
        loadAllPages(list)
        assertEquals(listOf(10, 2), listOf(rows(list, ListItemType.Regular), rows(list, ListItemType.WidgetBreak)))
        list.scrollToPosition(position(list, ListItemType.WidgetBreak))
        settle(5)
        val widget = list.findViewHolderForAdapterPosition(position(list, ListItemType.WidgetBreak))!!.itemView
        composeNode(widget, "See All")!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle(5)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WidgetContainerActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WidgetContainerActivity::class.java, intent).setup().get()
        settle(5)
        assertEquals("See all", page.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals("api/wp/v2/posts?tags=5", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun theStickyPostLeadsTheLatestPage() {
        // The sticky post (in the stub data also the newest article) leads, then the page's articles.
        val titles = titles(latest(start())).drop(1)
        assertEquals(listOf("Quiet morning markets", "Quiet morning markets", "The design of a folding chair",
            "Inside a small ceramic studio"), titles.take(4))
    }

    @Test
    fun popularShowsOnTheFirstStart() {
        val tabLayout = tabs(start()).requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Latest", "Popular", "Culture", "Design", "Food"),
            (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun pullToRefreshShowsTheFirstPageOnce() {
        val activity = start()
        val list = latest(activity)
        val before = titles(list)
        // The next pages land first (none is still on its way when the list refreshes); the refresh starts at the top.
        loadAllPages(list)
        list.scrollToPosition(0)
        val refresh = list.parent as SwipeRefreshLayout
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        refresh.isRefreshing = true
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The spinner goes once the first page's answer is in the list.
        awaitUntil { settle(1); !refresh.isRefreshing }

        assertEquals(before, titles(list))
    }

    @Test
    fun aPushMessageShowsTheDialogAndOpenOpensItsArticle() {
        val activity = start()
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(
            mapOf("link" to url.resolve("api/wp/v2/posts/105").toString()), RemoteMessage.Notification("Gardens")))
        // The dialog shows once the message's article has loaded.
        val shown = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .filter { FragmentComponentManager.findActivity(it.context) == activity } }
        awaitUntil { settle(1); shown().isNotEmpty() }

        val dialog = shown().single()
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(5)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, intent.component!!.className)
        @Suppress("DEPRECATION")
        val article = intent.getSerializableExtra(ArticleActivity.getArticleKey()) as TalnoroArticleResponse
        assertEquals(105L, article.id)
    }

    @Test
    fun theCityGuideShowsItsWebPage() {
        val activity = start()
        tabs(activity).requireView().findViewById<View>(R.id.cityGuideButton).performClick()
        settle(20)

        // The page opens in a dialog window above the feed.
        val pages = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { webViews(it.window!!.decorView) }
        assertEquals(listOf("https://editorial.example/city-guide/"), pages.map { shadowOf(it).lastLoadedUrl })
    }
}
