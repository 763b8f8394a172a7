package bookmarks2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsManager
import app.bookmarks.data.BookmarksRepository
import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import app.util.AppState
import com.google.gson.Gson
import com.pb.editorial.R
import com.pb.editorial.articles.HiltTestApp
import com.quarelix.android.talnoro.addon.responses.models.LoginResponse
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A Hilt-style host whose component injects the bookmarks fragment. */
class BookmarksHostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val graph = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint, FragmentComponentBuilder,
        FragmentComponent, GeneratedComponent, FragmentInjector {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = this
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
        override fun build(): FragmentComponent = this
        override fun inject(bookmarksFragment: BookmarksFragment) {
            FragmentInjections.injectFactory(bookmarksFragment, AnalyticsManager.INSTANCE)
            FragmentInjections.injectNavigator(bookmarksFragment, TalnoroApiClient(baseUrl = "https://unused.example/"))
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
class BookmarksFragmentTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).saveSession(null)
        server.shutdown()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aSignedInUserSeesTheirSavedArticle() {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).saveSession(
            Gson().fromJson("""{"jwt_token": "jwt-1", "user": {"email": "reader@mag.example"}}""", LoginResponse::class.java))
        server.enqueue(MockResponse().setBody("""{"data":{"items":[
            {"id":11,"title":{"rendered":"Folding chairs, unfolded"},"link":"https://mag.example/a/11"}],"page":1,"pages":1}}"""))
        server.start()
        val controller = Robolectric.buildActivity(BookmarksHostActivity::class.java).create()
        val fragment = BookmarksFragment.newInstance()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The screen's view model comes from its store; one built here on the test server is the
        // one the screen then uses.
        ViewModelProvider(fragment, ui.viewmodel.ViewModelFactory(BookmarksRepository(
            TalnoroApiClient(baseUrl = server.url("/").toString()), AppState())))[BookmarksViewModel::class.java]
        controller.start().resume().visible()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.articlesRecyclerView)
        val deadline = System.currentTimeMillis() + 5000
        while (list.adapter!!.itemCount < 1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        assertTrue(server.takeRequest().path!!.contains("bookmarkedArticles"))
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(texts(list).toString(), texts(list).contains("Folding chairs, unfolded"))
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.loginPromptLayout).visibility)
    }
}
