/*
 * Sends analytics to the d_2.a_5 client, which initialize sets up with the app context and
 * registers for activity lifecycle callbacks. updateConsent stores one flag that only logEvent
 * checks, so screen and user-property calls go out whatever the consent. currentSession keeps the
 * last f_2 built by logScreen, and reset2 clears it along with calling d_2.a_5.g().
 */
package app.analytics2

import android.app.Application
import android.content.Context
import android.util.ArrayMap
import app.analytics.LoggingProvider
import dh.d_2
import eh.b_2
import eh.f_2
import eh.g_2

object AnalyticsInitializer : LoggingProvider() {

    private var enabled = false
    private var currentSession: f_2? = null

    private fun reset2() {
        currentSession = null
        d_2.a_5.g()
    }

    override fun initialize(appContext: Context) {
        d_2.a_5.f("YOUR_PUBLIC_API_KEY", appContext)
        (appContext.applicationContext as Application).registerActivityLifecycleCallbacks(
            d_2.a_5.e()
        )
    }

    override fun start() {
    }

    override fun reset() {
    }

    override fun updateConsent(context: Context, analyticsConsent: Boolean, marketing: Boolean, performance: Boolean) {
        // Only marketing consent switches sending on or off; the analytics and performance flags
        // have no effect here.
        enabled = marketing
    }

    override fun logEvent(events: List<*>) {
        if (!enabled) return
        // Only the first RenberixEvent in the list is sent; an empty list or one with no
        // RenberixEvent sends nothing.
        events.firstOrNull { it is RenberixEvent }?.let {
            it as RenberixEvent

            // eventType is nullable, so b_2 may receive a null name.
            val event = b_2(it.eventType?.name)

            it.properties.forEach { (k, v) -> event.h(k, v) }
            d_2.a_5.b(event)
        }
    }

    override fun logEcommerceEvent(events: List<*>) {
    }

    override fun logScreen(events: List<*>) {
        // An empty list clears the session instead of doing nothing.
        if (events.isEmpty()) {
            reset2()
            return
        }

        events.firstOrNull { it is PropertiesEvent }?.let {
            it as PropertiesEvent
            val e = f_2(it.map.toMap())
            d_2.a_5.h(e)
            currentSession = e
        }
    }

    override fun setUserProperty(key: String?, value: String?) {
        // A null or empty value clears the session; any other value goes through logScreen under
        // key g_2.f_2.b and so becomes the new currentSession.
        when (value.isNullOrEmpty()) {
            true -> reset2()
            else -> logScreen(
                listOf(
                    PropertiesEvent(
                        ArrayMap<g_2, String>().apply { put(g_2.f_2.b, value) }
                    )
                )
            )
        }
    }
}
