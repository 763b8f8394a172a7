// Pending: passes once wip/i5b (app.data) and wip/i7 (EventProperties, ad.tracking) are merged and app/engagement/EngagementTracker.kt, EventSession.java, EventTracker.java, app/events3/EventPublisher.kt leave left-out.txt; then move to src/test/kotlin.
package app.engagement

import com.welredor.android.EventProperties
import com.welredor.android.event.api.model.ClientInfo
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit
import app.engagement.EngagementTracker.Companion.launch

class EngagementTrackerTest {
    /**
     * A TestScheduler stands in for the computation scheduler, so the tracker's timers fire only
     * when the test calls advanceTimeBy.
     */
    private val scheduler = TestScheduler()
    /**
     * Wall-clock time in milliseconds, handed to the tracker through the trailing lambda; the test
     * moves it by hand alongside the scheduler.
     */
    private var now = 0L
    private val sent = mutableListOf<Triple<String, EventProperties?, TrackingMode>>()
    private val tracker = object : EventTracker {
        override fun track(eventName: String, properties: EventProperties?, clientInfo: ClientInfo, viewId: String, clientSide: TrackingMode) {
            sent.add(Triple(eventName, properties, clientSide))
        }
    }

    init {
        // Installed in init, before session() launches the tracker, so its timers use the test
        // scheduler from the start.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    /**
     * Launches an EngagementTracker inside Single.create and blocks until it emits the session.
     */
    private fun session(): EventSession = Single.create<EngagementTracker> {
        it.launch(Single.just(true), "PageView", "PageEngagement", "PageEngaged", ClientInfo("app", "https://example.com/page"), tracker,
            Single.just(10L), "page-1", null) { now }
    }.blockingGet()

    @Test
    fun engagedTimeIsReportedInIntervalsAndInTotalAcrossPauses() {
        val session = session()
        session.flush()
        scheduler.advanceTimeBy(20, TimeUnit.SECONDS)
        now = 20_000
        session.pause()
        // The clock jumps 30 000 ms while paused; that gap must not count toward the total engaged
        // time.
        now = 50_000
        scheduler.advanceTimeBy(30, TimeUnit.SECONDS)
        session.flush()
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS)
        now = 65_000
        session.setSamplingRate(0.5F)
        session.close()

        assertEquals(listOf("PageView", "PageEngagement", "PageEngagement", "PageEngagement", "PageEngaged"), sent.map { it.first })
        // The three PageEngagement events carry engaged_time 10, 20 and 30.
        assertEquals(listOf(10L, 20L, 30L).map { EventProperties.f("engaged_time" to it) }, sent.subList(1, 4).map { it.second })
        // PageView and the closing PageEngaged are server-side, while the first PageEngagement is
        // edge-only.
        assertEquals(listOf(TrackingMode.SERVER_SIDE, TrackingMode.EDGE_ONLY, TrackingMode.SERVER_SIDE), listOf(sent[0].third, sent[1].third, sent[4].third))
        // 20 s before the pause and 15 s after resuming; the sampling rate is the completion.
        val total = EventProperties.f("aggregations" to EventProperties.f(
            "PageEngagement" to EventProperties.g("completion" to 0.5F, "engaged_time" to 35L)))
        assertEquals(total, sent[4].second)
    }
}
