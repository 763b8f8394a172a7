/*
 * Checks that SplashActivity, injected with a local OneTrustManager subclass, starts MainActivity
 * and finishes itself. The started intent should carry over the link extra and the data URI and
 * drop any other extra. The subclass ignores every consent callback and returns fixed values for
 * the CDN domain, the app id and the advertising settings.
 */
package com.pb.editorial.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.util.OneTrustManager
import com.pb.editorial.MainActivity
import com.pb.editorial.TestApp
import com.pb.editorial.TestGraph
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class SplashActivityTest {

    /**
     * Each cookie callback does nothing, so a change in consent has no effect during the test.
     */
    private class ConsentManager(context: Context) : OneTrustManager(context) {
        override val cookieChangeListener = object : CookieChangeListener {
            override fun onStrictlyNecessaryCookiesChanged(enable: Boolean, advertisingIdIsAvailable: Boolean) = Unit
            override fun onPerformanceAdvertisingCookiesChanged(
                performanceCookiesEnable: Boolean, advCookiesEnable: Boolean,
                advertisingIdIsAvailable: Boolean, allowAdvPersonalization: Boolean) = Unit
            override fun onFunctionalCookiesChanged(enable: Boolean, advertisingIdIsAvailable: Boolean) = Unit
            override fun onSocialMediaCookiesChanged(enable: Boolean, advertisingIdIsAvailable: Boolean) = Unit
        }
        override fun getCdnDomain() = "cdn.example"
        override fun getProdAppId() = "app-id"
        override fun getAdvertisingId(): String? = null
        override fun isAdPersonalizationAllowed() = false
    }

    @Test
    fun goesToMainWithTheLinkAfterConsent() {
        // init() runs before the splash is built, so the injected manager is already set up when
        // the activity receives it.
        val manager = ConsentManager(RuntimeEnvironment.getApplication()).apply { init() }
        // The cast assumes only SplashActivity is injected while this test runs.
        TestGraph.inject = { SplashActivityInjector.injectOneTrustManager(it as SplashActivity, manager) }
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
            .putExtra("link", "https://mag.example/a/1")
            .putExtra("other", "dropped")
            .setData(Uri.parse("https://mag.example/deep"))

        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // Runs the work the splash posted on the main looper, which is expected to include
        // starting the next activity.
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity removes and returns the first recorded intent, so it must be the one
        // for MainActivity.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("https://mag.example/a/1", next.getStringExtra("link"))
        assertEquals(null, next.getStringExtra("other"))
        assertEquals(Uri.parse("https://mag.example/deep"), next.data)
        assertEquals(true, splash.isFinishing)
    }
}
