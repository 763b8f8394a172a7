/*
 * Exercises SegmentEventProcessor with a fixed session for user-1, a client context giving view-1,
 * and query states pushed by hand through a PublishSubject wrapped in a QueryStateSource. The
 * processor is first told that user-1 is in segments 1 and 3. It compares a later state for user-1
 * with that: leaving 1 and entering 2 each store one event, an unchanged 3 stores none, and states
 * for user-2 store nothing. Events are read back as events without a user, and observeSegments
 * must end on user-1's new set.
 */
package app.events3

import app.engine.sync.QueryStateSource
import com.welredor.android.common.room.offMain
import com.welredor.android.common.room.openSdkDatabase
import com.welredor.android.engine.model.QueryState
import config.QuietLogger
import config.awaitUntil
import config.configProvider
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SegmentEventProcessorTest {
    private val db = openSdkDatabase("segments")
    private val processor = SegmentEventProcessor(
        db.eventDao(),
        SessionProvider { Observable.just(UserIdAndSessionId("user-1", "s1")) },
        object : app.context.ClientContextProvider {
            override fun getClientContext(): Map<String, Any?> = mapOf("url" to "https://example.org/a")
            override fun viewId(): String? = "view-1"
        },
        configProvider("{}"),
        QuietLogger()
    )
    /**
     * Going by the events expected below, the processor counts the first state as in a segment and
     * the second as out of it.
     */
    private val inSegment = QueryState.StateSyncQueryState("c", mapOf("s" to true), true, true)
    private val outOfSegment = QueryState.StateSyncQueryState("c", mapOf("s" to false), false, false)

    @After
    fun tearDown() = db.close()

    private fun stored() = offMain { db.eventDao().eventsWithoutUser().blockingGet() }

    @Test
    fun changedSegmentsOfTheSessionsUserBecomeExitAndEntryEvents() {
        processor.initialiseWithUser("user-1", mapOf("1" to inSegment, "3" to inSegment))
        val segments = processor.observeSegments().test()
        val states = PublishSubject.create<Pair<String, Map<String, QueryState>>>()
        val run = processor.process(QueryStateSource { states }).subscribe({}, { throw AssertionError(it) })
        // States are only pushed once process has subscribed, because a PublishSubject drops items
        // sent before anyone is listening.
        awaitUntil { states.hasObservers() }

        // states come from the engine's thread; another user's states make no events
        offMain { states.onNext("user-2" to mapOf("1" to outOfSegment, "4" to inSegment)) }
        offMain { states.onNext("user-1" to mapOf("1" to outOfSegment, "2" to inSegment, "3" to inSegment)) }
        // Waits for both expected events before disposing, so processing is not cut off partway.
        awaitUntil { stored().size >= 2 }
        run.dispose()

        // segment_number is read through Number, because the numeric type held in the stored
        // properties map is not fixed by this test.
        val events = stored().map { it.name to (it.properties["segment_number"] as Number).toInt() }
        assertEquals(listOf("SegmentExit" to 1, "SegmentEntry" to 2), events)
        // The event carries user-1's segments after the change: 2 and 3.
        assertEquals(listOf("2", "3"), stored().first().segments)
        assertEquals("view-1", stored().first().visitId)
        // The last emission is user-1's set after the change, and set equality ignores the order
        // 3, 2.
        assertEquals("user-1" to setOf("3", "2"), segments.values().last())
    }
}
