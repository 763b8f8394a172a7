package com.pb.editorial.search

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsManager
import api.ApiClient
import app.talnoro.api.TalnoroApiClient
import com.quarelix.android.talnoro.articles.requests.interfaces.TalnoroApi
import com.pb.editorial.R
import com.pb.editorial.articles.HiltTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import retrofit2.Retrofit
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestApp::class)
class SearchActivityTest {
    private val server = StubServer()

    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
        server.stop()
        HiltTestApp.injector = java.util.function.Consumer { }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * On a phone Retrofit hands Callback results to the main thread; on the JVM that hosts
     * Robolectric it calls back on OkHttp's thread. The client's API gets the main-thread executor
     * it has on Android.
     */
    private fun callBackOnMainThread(client: TalnoroApiClient) {
        val retrofit = ApiClient::class.java.getDeclaredMethod("getRetrofit").apply { isAccessible = true }.invoke(client) as Retrofit
        val main = Handler(Looper.getMainLooper())
        val api = retrofit.newBuilder().callbackExecutor { main.post(it) }.build().create(TalnoroApi::class.java)
        TalnoroApiClient::class.java.getDeclaredField("talnoroApi").apply { isAccessible = true }.set(client, api)
    }

    @Test
    fun searchingAKeywordListsTheMatchingArticles() {
        // The search field's popup re-aligns on every frame; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        val client = TalnoroApiClient(baseUrl = server.start(0).toString())
        callBackOnMainThread(client)
        if (!HiltTestApp.injectorTypes.contains(SearchInjector::class.java)) {
            HiltTestApp.injectorTypes.add(SearchInjector::class.java)
        }
        HiltTestApp.injector = java.util.function.Consumer {
            if (it is SearchActivity) {
                SearchActivityInjector.injectAnalytics(it, client)
                SearchActivityInjector.injectSearchRepository(it, AnalyticsManager.INSTANCE)
            }
        }
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The user types a keyword into the search field and submits it.
        activity.findViewById<SearchView>(R.id.searchView).setQuery("city", true)

        val list = activity.findViewById<RecyclerView>(R.id.resultList)
        val deadline = System.currentTimeMillis() + 5000
        while (list.adapter!!.itemCount < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)

        val shown = texts(list)
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(shown.toString(), shown.contains("Rooftop gardens above the city"))
        assertTrue(shown.contains("Quiet morning markets"))
        assertTrue(shown.contains("An archive of hand-painted posters"))
        assertTrue(!shown.contains("A guide to street noodles"))
        assertEquals(View.VISIBLE, list.visibility)
    }
}
