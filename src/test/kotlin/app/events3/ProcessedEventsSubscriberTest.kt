/*
 * Checks that ProcessedEventsSubscriber writes back events it receives from a stream. Three events
 * are stored without a user, and copies of those stored rows are then emitted with userId u1 and a
 * session id. Afterwards the two UNPUBLISHED events belong to u1, while the EDGE_ONLY event still
 * has no user. start2 returns a Disposable, which is disposed before the database closes.
 */
package app.events3

import app.events2.EventEntity
import app.logging.Logger
import com.welredor.android.common.room.offMain
import com.welredor.android.common.room.openSdkDatabase
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ProcessedEventsSubscriberTest {
    private val logger = object : Logger {
        override fun write(priority: Int, throwable: Throwable?, message: () -> String) {
            message()
        }
    }

    private fun event(name: String, welredorId: String) =
        EventEntity(0, null, name, Date(1_000), null, "v", emptyList(), emptyMap<String, Any?>(), welredorId)

    @Test
    fun processedEventsAreWrittenBackWithTheirUserExceptEdgeOnlyOnes() {
        val db = openSdkDatabase()
        val dao = db.eventDao()
        offMain { dao.addEvents(10, event("page", "UNPUBLISHED"), event("video", "UNPUBLISHED"), event("edge", "EDGE_ONLY")) }
        // The rows are read back from the database, not reused from event(), so the emitted copies
        // are the stored rows themselves.
        val stored = offMain { dao.eventsWithoutUser().blockingGet() }
        val processed = PublishSubject.create<List<EventEntity>>()

        val disposable = ProcessedEventsSubscriber(logger).start2(processed, dao)
        // copy changes only userId and sessionId, so every other field matches the stored row.
        offMain { processed.onNext(stored.map { it.copy(userId = "u1", sessionId = "s") }) }

        assertEquals(listOf("page", "video"), offMain { dao.eventsForUser("u1").blockingGet() }.map { it.name })
        // The EDGE_ONLY event was in the emitted list too, yet it keeps no user.
        assertEquals(listOf("edge"), offMain { dao.eventsWithoutUser().blockingGet() }.map { it.name })
        disposable.dispose()
        db.close()
    }
}
