/*
 * Checks that MetricTracker stores exactly one metric for each trackApiCall once it is ready, and
 * that trackApiCall returns the block's result. The config sets a metricsChance of 100. The chance
 * lambda returns 1, which is persisted as the second half of the Pair store. The clock is fixed.
 * Calls made before the tracker is ready are dropped, so the test keeps making SET_URL warm-up
 * calls until something is stored, then counts only the other metrics.
 */
package app.metrics

import app.data.Repository
import app.identify.UserIdProvider
import app.report.ErrorReporter
import com.welredor.android.common.room.offMain
import com.welredor.android.common.room.openSdkDatabase
import config.awaitUntil
import config.configProvider
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MetricTrackerTest {
    private val db = openSdkDatabase("metric-tracker")
    private val metricDao = db.metricDao()
    private var chance: Pair<String, Int>? = null

    @After
    fun tearDown() = db.close()

    // The stored metrics other than the warm-up calls', which may still be landing (each is stored on its own io thread)
    private fun besidesWarmUp() = offMain {
        // Collects the metrics of every stored context, then leaves out SET_URL ones by their
        // function_name dimension.
        metricDao.observeContexts().blockingFirst().flatMap { metricDao.observeMetricsByContext(it.id).blockingFirst() }
    }.count { it.dimensions?.get("function_name") != WebBridgeCommand.SET_URL.value }

    @Test
    fun eachTrackedCallStoresOneMetric() {
        val chanceStore = object : Repository<Pair<String, Int>> {
            override fun get() = chance
            override fun read() = chance?.toString()
            override fun write(value: Pair<String, Int>) { chance = value }
        }
        val user = object : UserIdProvider {
            override fun observeUserId(): Observable<String> = Observable.just("u1")
            override fun getUserId() = "u1"
        }
        val errors = mutableListOf<Throwable?>()
        val tracker = MetricTracker(
            Observable.never(), configProvider("""{"metricsChance":100,"maxStoredMetrics":1000}"""), user, chanceStore,
            db.eventDao(), metricDao, user, ErrorReporter { _, t -> errors.add(t) }, MetricsUpdater { }, { 1 }, { Date(1_000) }
        )
        // track must be subscribed first, since it is what makes tracked calls get stored.
        val tracking = tracker.track().subscribe()
        // Metrics before the chance and the event count have arrived are dropped, so warm up first.
        awaitUntil { tracker.trackApiCall(WebBridgeCommand.SET_URL) { }; offMain { metricDao.count() } > 0 }

        // trackApiCall hands back the block's result, 42.
        assertEquals(42, tracker.trackApiCall(WebBridgeCommand.SET_TITLE) { 42 })
        tracker.trackApiCall(WebBridgeCommand.SET_TITLE) { }
        awaitUntil { besidesWarmUp() == 2 }
        // The pause checks that no third metric arrives late, which makes it exactly one metric
        // per call.
        Thread.sleep(200)
        assertEquals(2, besidesWarmUp())
        tracking.dispose()

        // The chance store holds the value 1 produced by the lambda.
        assertEquals(1, chance?.second)
        assertEquals(emptyList<Throwable?>(), errors)
    }
}
