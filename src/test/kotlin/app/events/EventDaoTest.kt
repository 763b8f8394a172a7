/*
 * Checks the event DAO against a fresh database for each test. It covers per-user reads in time
 * order with segments and nullable properties round-tripping, the unpublished and user-less
 * queries, updating an event as published, eviction of the oldest events at the insert limit, and
 * trimming. It also covers bulk deletion by id and a count stream that emits again on insert.
 * Every call runs through offMain. The first argument of addEvents is a limit on stored events.
 */
package app.events

import app.events2.EventEntity
import com.welredor.android.common.room.offMain
import com.welredor.android.common.room.openSdkDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventDaoTest {
    private val db = openSdkDatabase()
    private val dao = db.eventDao()

    @After
    fun close() = db.close()

    /**
     * An event is unpublished unless a welredorId is given. Its properties include a null value to
     * show that nulls survive storage.
     */
    private fun event(user: String?, time: Long, welredorId: String = "UNPUBLISHED", name: String = "page") =
        EventEntity(0, user, name, Date(time), "s1", "v1", listOf("seg"), mapOf("n" to 1.0, "none" to null), welredorId)

    @Test
    fun eventsAreStoredAndReadBackPerUserInTimeOrder() {
        // Inserted out of time order and mixed with another user, so the read must filter by user
        // and sort by time.
        offMain { dao.addEvents(100, event("u1", 20, name = "second"), event("u2", 5), event("u1", 10, name = "first")) }

        val events = offMain { dao.eventsForUser("u1").blockingGet() }
        assertEquals(listOf("first", "second"), events.map { it.name })
        assertEquals(mapOf("n" to 1.0, "none" to null), events[0].properties)
        assertEquals(listOf("seg"), events[0].segments)
        // The count covers every user: two u1 events plus one u2 event make 3.
        assertEquals(3, offMain { dao.countEvents() })
    }

    @Test
    fun onlyUnpublishedEventsWithAUserAreHandedOutForPublishing() {
        // One unpublished u1 event, one without a user, and one already published; only the first
        // should be offered for publishing.
        val ids = offMain { dao.addEvents(100, event("u1", 1), event(null, 2), event("u1", 3, "published-id")) }

        assertEquals(listOf(ids[0]), offMain { dao.unpublishedEvents().blockingGet() }.map { it.id })
        assertEquals(listOf(ids[1]), offMain { dao.eventsWithoutUser().blockingGet() }.map { it.id })

        // Giving the event a publish time and id takes it out of the unpublished set.
        offMain { dao.updateEvent(ids[0], Date(4), "sent-id") }
        assertEquals(emptyList<Long>(), offMain { dao.unpublishedEvents().blockingGet() }.map { it.id })
    }

    @Test
    fun theOldestEventsMakeRoomWhenTheLimitIsReached() {
        // Limit 3: adding a fourth event evicts the oldest by time (10), leaving 20, 30 and 40.
        offMain { dao.addEvents(3, event("u1", 30), event("u1", 10), event("u1", 20)) }
        offMain { dao.addEvents(3, event("u1", 40)) }
        assertEquals(listOf(20L, 30L, 40L), offMain { dao.eventsForUser("u1").blockingGet() }.map { it.time.time })

        // trimEvents(1) keeps only the newest event, at 40.
        offMain { dao.trimEvents(1) }
        assertEquals(listOf(40L), offMain { dao.eventsForUser("u1").blockingGet() }.map { it.time.time })
    }

    @Test
    fun deletingByIdRemovesOnlyThoseEvents() {
        // 501 events are inserted, then 500 are deleted by id; the call returns the number
        // removed, and only the first event stays.
        val ids = offMain { dao.addEvents(1000, *Array(501) { event("u1", it.toLong()) }) }
        assertEquals(500, offMain { dao.deleteEvents(ids.drop(1)) })
        assertEquals(listOf(ids[0]), offMain { dao.eventsForUser("u1").blockingGet() }.map { it.id })
    }

    @Test
    fun theObservedCountFollowsInserts() {
        // The stream emits the current count of 0 on subscription, then 1 after the insert; each
        // wait gives up after 5 000 ms.
        val counts = dao.observeEventCount().test()
        counts.awaitCount(1, {}, 5_000)
        offMain { dao.addEvents(10, event("u1", 1)) }
        counts.awaitCount(2, {}, 5_000)
        assertEquals(listOf(0, 1), counts.values().take(2))
        counts.dispose()
    }
}
