package featured

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsManager
import app.talnoro.api.TalnoroApiClient
import app.util.AppEvents
import com.pb.editorial.R
import com.pb.editorial.articles.HiltTestApp
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/** A Hilt-style host whose component injects the featured story with a client of the stub server. */
class FeaturedHostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    lateinit var client: TalnoroApiClient

    private val graph = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint, FragmentComponentBuilder,
        FragmentComponent, GeneratedComponent, FeaturedInjector {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = this
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
        override fun build(): FragmentComponent = this
        override fun inject(fragment: FeaturedStoryFragment) {
            FeaturedStoryFragmentInjector.injectNavigator(fragment, client)
            FeaturedStoryFragmentInjector.injectFactory(fragment, AnalyticsManager.INSTANCE)
        }
    }

    override fun generatedComponent(): Any = graph

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        setTheme(R.style.Theme_Editorial)
        super.onCreate(savedInstanceState)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestApp::class)
class FeaturedStoryFragmentTest {
    private val server = StubServer()

    @After
    fun tearDown() {
        server.stop()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheConfiguredFeaturedStoryCoverThenItsArticle() {
        val client = TalnoroApiClient(baseUrl = server.start(0).toString())
        val controller = Robolectric.buildActivity(FeaturedHostActivity::class.java)
        controller.get().client = client
        val activity = controller.setup().get()
        val fragment = FeaturedStoryFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The app posts the mobile config it loads; its first featured post is fetched and shown.
        AppEvents.getInstance().postMobileConfig(runBlocking { client.getMobileConfig() }.body()!!)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.featuredContentRecyclerView)
        val deadline = System.currentTimeMillis() + 5000
        while (list.adapter!!.itemCount < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // Cover first, then the article (open in app, so shown natively).
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(list.findViewHolderForAdapterPosition(0) is FeaturedStoryCoverPageViewHolder)
        val shown = texts(list.getChildAt(0))
        assertTrue(shown.toString(), shown.containsAll(listOf("The design of a folding chair", "By Mara Holt", "Design")))
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.progress_bar).visibility)

        // Read more moves on to the article page, which shows the article's text and source.
        list.getChildAt(0).findViewById<View>(R.id.readMoreButton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        list.layout(0, 0, 1080, 1920)
        val article = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(shadowOf(article.findViewById<WebView>(R.id.contentWebView)).lastLoadDataWithBaseURL.data
            .contains("Hinges, tubes and a seat that packs flat"))
        assertEquals("Site Example", article.findViewById<TextView>(R.id.sourceLinkLabel).text.toString())
    }
}
