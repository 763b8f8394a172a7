/*
 * Drives ConnectivityObserver under Robolectric by switching the shadow ConnectivityManager's
 * active network and sending the connectivity broadcast, then checking the observed states in
 * order. The stream opens with NOT_CONNECTED and then reports the network already active, so two
 * values come before any broadcast. Each later broadcast adds one state, so the awaited count goes
 * up by one per change.
 */
package app.connectivity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import app.connectivity.ConnectivityStatusSource.ConnectionState
import app.report.ErrorReporter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ConnectivityObserverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivityManager = app.getSystemService(ConnectivityManager::class.java)

    /**
     * A connected, available NetworkInfo of the given type, which the shadow then returns as the
     * active network.
     */
    private fun network(type: Int) =
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)

    @Test
    fun startsOfflineThenFollowsTheConnectivityBroadcasts() {
        shadowOf(connectivityManager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI))
        val reporter = object : ErrorReporter {
            // Any error the observer reports fails the test at once, because report throws.
            override fun report(str: String, throwable: Throwable?) = throw AssertionError(str, throwable)
        }
        val now = System.currentTimeMillis()
        // lazyOf(now) and { now } pin both time inputs to one instant for the whole run.
        val states = ConnectivityObserver(app, reporter, GlobalScope, lazyOf(now), { now }).observe().test()

        states.awaitCount(2, {}, 5000)
        states.assertValues(ConnectionState.NOT_CONNECTED, ConnectionState.WIFI)

        shadowOf(connectivityManager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Idling the main looper delivers the broadcast before the next count is awaited.
        shadowOf(Looper.getMainLooper()).idle()
        states.awaitCount(3, {}, 5000)

        // A null active network reads as NOT_CONNECTED again.
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        states.awaitCount(4, {}, 5000)

        states.assertValues(ConnectionState.NOT_CONNECTED, ConnectionState.WIFI, ConnectionState.MOBILE, ConnectionState.NOT_CONNECTED)
    }
}
