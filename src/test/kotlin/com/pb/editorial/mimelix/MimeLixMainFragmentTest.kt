package com.pb.editorial.mimelix

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsManager
import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import app.util.AppState
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.pb.editorial.R
import com.pb.editorial.articles.HiltTestApp
import config.MobileConfig
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A Hilt-style host whose component injects the club's main fragment and its pages. */
class MimeLixHostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val graph = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint, FragmentComponentBuilder,
        FragmentComponent, GeneratedComponent, FragmentInjector, MimeLixDetailFragmentInjector, MimeLixHomeFragmentInjector {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = this
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
        override fun build(): FragmentComponent = this
        override fun inject(fragment: MimeLixMainFragment) {
            FragmentFieldSetter.setLoggingManager(fragment, AnalyticsManager.INSTANCE)
            FragmentFieldSetter.setTalnoroApiClient(fragment, TalnoroApiClient())
            FragmentFieldSetter.setUserConfigHelper(fragment, AppPreferences.FACTORY.create(this@MimeLixHostActivity))
        }
        override fun injectDetailFragment(fragment: MimeLixHomeFragment) =
            MimeLixSecondFactoryInjector.injectFactory(fragment, AnalyticsManager.INSTANCE)
        override fun injectFragment(fragment: MimeLixArticlesFragment) =
            MimeLixFactoryInjector.injectFactory(fragment, AnalyticsManager.INSTANCE)
    }

    override fun generatedComponent(): Any = graph

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        setTheme(R.style.Theme_Editorial)
        super.onCreate(savedInstanceState)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestApp::class)
class MimeLixMainFragmentTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        AppState.instance.mobileConfig = null
        server.shutdown()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun clubShowsItsTabsAndTheHomeSectionsFromTheConfig() {
        val paths = java.util.concurrent.CopyOnWriteArrayList<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths.add(request.path!!)
                return MockResponse().setBody("""[{"id":41,"title":{"rendered":"Members' tasting night"},"link":"https://site.example/41"},
                    {"id":42,"title":{"rendered":"Behind the scenes"},"link":"https://site.example/42"}]""")
            }
        }
        server.start()
        val postsUrl = server.url("/club/home/posts").toString()
        val articlesUrl = server.url("/club/articles").toString()
        AppState.instance.mobileConfig = Gson().fromJson("""{"mimelix_config":{"navigation":[
            {"name":"home","display":"Club Home","items":[{"name":"club_reads","display":"Members' reads","type":"articles","link":"$postsUrl"}]},
            {"name":"club_articles","display":"Club Articles","type":"articles","link":"$articlesUrl"}]}}""", MobileConfig::class.java)

        val controller = Robolectric.buildActivity(MimeLixHostActivity::class.java).setup()
        val activity = controller.get()
        val fragment = MimeLixMainFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val root = fragment.requireView()
        val pager = find(root, ViewPager::class.java)!!
        val tabs = find(root, TabLayout::class.java)!!
        assertEquals(listOf("Club Home", "Club Articles"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val home = fragment.childFragmentManager.fragments.filterIsInstance<MimeLixHomeFragment>().single()
        assertEquals(0, pager.currentItem)

        val list = home.requireView().findViewById<RecyclerView>(R.id.vertical_recycler_view)
        val deadline = System.currentTimeMillis() + 5000
        while (!texts(list).contains("Members' tasting night") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            Thread.sleep(20)
        }
        assertTrue(paths.toString(), "/club/home/posts" in paths)
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Members' reads", "Members' tasting night", "Behind the scenes")))
    }
}
