package savedproducts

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
import app.util.AppState
import com.pb.editorial.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.pb.editorial.articles.HiltTestApp

/** A Hilt-style host whose component injects the saved-products fragment. */
class SavedProductsHostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val graph = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint, FragmentComponentBuilder,
        FragmentComponent, GeneratedComponent, SavedProductsInjector {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = this
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
        override fun build(): FragmentComponent = this
        override fun inject(fragment: SavedProductsFragment) =
            SavedProductsInjector.injectLoggingManager(fragment, AnalyticsManager.INSTANCE)
    }

    override fun generatedComponent(): Any = graph

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        setTheme(R.style.Theme_Editorial)
        super.onCreate(savedInstanceState)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestApp::class)
class SavedProductsFragmentTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheUsersSavedProducts() {
        server.enqueue(MockResponse().setBody("""{"data":{"savedProducts":{"page":1,"pages":1,"_embedded":{"items":[
            {"id":7,"name":"Red Scarf","price":{"HKD":{"value":"120"}}},{"id":8,"name":"Wool Hat","price":{"HKD":{"value":"80"}}}]}}}}"""))
        server.start()
        val controller = Robolectric.buildActivity(SavedProductsHostActivity::class.java).create()
        val activity = controller.get()
        val fragment = SavedProductsFragment.newInstance(false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment's view model comes from its store; one built here on the test server is
        // the one the screen then uses.
        ViewModelProvider(fragment, ui.viewmodel.ViewModelFactory(BookmarksRepository(
            TalnoroApiClient(baseUrl = server.url("/").toString()), AppState())))[SavedProductsViewModel::class.java]
        controller.start().resume().visible()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.savedProductsList)
        val deadline = System.currentTimeMillis() + 5000
        while (list.adapter!!.itemCount < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        assertEquals("/thebeeclub/saved-products/page/1", server.takeRequest().path)
        assertEquals(3, list.adapter!!.itemCount)
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Red Scarf", "Wool Hat")))
        assertEquals(activity.getString(R.string.saved_products),
            fragment.requireView().findViewById<TextView>(R.id.toolbarTitle).text.toString())
    }
}
