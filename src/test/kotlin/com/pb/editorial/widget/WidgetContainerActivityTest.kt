package com.pb.editorial.widget

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import app.talnoro.api.TalnoroApiClient
import com.pb.editorial.R
import com.pb.editorial.articles.HiltTestApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestApp::class)
class WidgetContainerActivityTest {
    private val server = StubServer()

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun showsTheWidgetsMorePageWithItsTitle() {
        val client = TalnoroApiClient(baseUrl = server.start(0).toString())
        listOf(WidgetContainerActivityInjector::class.java, WidgetFragmentInjector::class.java).forEach {
            if (!HiltTestApp.injectorTypes.contains(it)) HiltTestApp.injectorTypes.add(it)
        }
        HiltTestApp.injector = java.util.function.Consumer { target ->
            if (target is WebViewFragment) WidgetFragmentInjectionHelper.injectDependency(target, client)
        }
        // The feed's widget, as the server sends it; the feed opens its "more" page with it.
        val item = runBlocking { client.getWidgetBreakByUrl("api/talnoro/v1/widgets") }.body()!!.widgetFeeds!!.first()
        val intent = Intent(RuntimeEnvironment.getApplication(), WidgetContainerActivity::class.java)
            .putExtra("EXTRA_HOME_ITEM_TYPE", item)

        val activity = Robolectric.buildActivity(WidgetContainerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("See all", activity.findViewById<TextView>(R.id.titleText).text.toString())
        val webView = activity.findViewById<WebView>(R.id.webView)
        assertEquals(item.moreHref, shadowOf(webView).lastLoadedUrl)
        assertEquals(true, webView.settings.javaScriptEnabled)
    }
}
