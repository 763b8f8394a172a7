package com.pb.editorial

import android.os.Looper
import android.widget.ImageView
import app.home.HomeFragment
import app.home.HomeTabsFragment
import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import app.util.AppState
import com.google.android.material.tabs.TabLayout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class MainActivityHomeTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // The home screen redraws on every frame; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        server.start()
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setBaseUrl(server.url("/").toString())
        AppState.getInstance().mobileConfig = null
        TestGraph.inject = { (it as MainActivity).apiClient = TalnoroApiClient(baseUrl = server.url("/").toString()) }
    }

    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
        server.shutdown()
    }

    @Test
    fun theMainScreenShowsTheHomePagerWithTheConfigsSections() {
        server.enqueue(MockResponse().setBody("""{"website_url": "https://mag.example/",
            "endpoints": {"latest": {"name": "latest", "display": "Latest", "href": "api/wp/v2/posts"}},
            "categories": [{"name": "culture", "display": "Culture", "href": "api/wp/v2/posts?categories=2"},
                           {"name": "food", "display": "Food", "href": "api/wp/v2/posts?categories=4"}]}"""))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        server.takeRequest(5, TimeUnit.SECONDS)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (AppState.getInstance().mobileConfig != null) return@repeat
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

        // The home screen fills the activity: the bottom bar with its home tab selected, and the
        // pager with one page per section of the config.
        val home = activity.supportFragmentManager.findFragmentById(R.id.main_container) as HomeFragment
        assertTrue(home.requireView().findViewById<ImageView>(R.id.btnHome).isShown)
        val tabs = home.childFragmentManager.findFragmentById(R.id.mainContentContainer) as HomeTabsFragment
        val tabLayout = tabs.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Latest", "Culture", "Food"), (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() })
    }
}
