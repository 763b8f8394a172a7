/*
 * Runs the tpd usage DAO against a fresh database from openSdkDatabase, and each call goes through
 * offMain. Every test inserts rows with insertIfUnderLimit and reads the whole table back through
 * observeAll. The tests show that insertIfUnderLimit returns the new row's id in a list. The list
 * is empty when the usage has the same segments as that user's latest row, or when the table
 * already holds the limit.
 */
package app.usage

import app.model.TpdUsage
import com.welredor.android.common.room.offMain
import com.welredor.android.common.room.openSdkDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RoomTpdUsageRepositoryTest {
    private val db = openSdkDatabase()
    private val repository = db.tpdUsageDao()

    @After
    fun close() = db.close()

    /**
     * The id of 0 is replaced on insert: the stored row equals this one only after copy(id = id).
     */
    private fun usage(user: String, time: Long, segments: Map<String, Any?>) = TpdUsage(0, Date(time), user, segments)

    /**
     * The first emission of observeAll is the table as it stands at this call.
     */
    private fun stored() = offMain { repository.observeAll().blockingFirst() }

    @Test
    fun usageIsStoredReadBackAndDeleted() {
        val id = offMain { repository.insertIfUnderLimit(10, usage("u1", 5, mapOf("seg" to listOf("a")))) }.single()

        assertEquals(listOf(usage("u1", 5, mapOf("seg" to listOf("a"))).copy(id = id)), stored())
        val row = stored().single()
        offMain { repository.delete(row) }
        assertEquals(emptyList<TpdUsage>(), stored())
    }

    @Test
    fun usageEqualToTheUsersLatestIsSkipped() {
        offMain { repository.insertIfUnderLimit(10, usage("u1", 1, mapOf("seg" to "a"))) }
        offMain { repository.insertIfUnderLimit(10, usage("u1", 2, mapOf("seg" to "b"))) }
        offMain { repository.insertIfUnderLimit(10, usage("u2", 3, mapOf("seg" to "a"))) }

        // u1's latest row (time 2) has "b", so this one is skipped, even though u2's later row has
        // a different value.
        assertEquals(emptyList<Long>(), offMain { repository.insertIfUnderLimit(10, usage("u1", 4, mapOf("seg" to "b"))) })
        // "a" differs from u1's latest "b", so it is stored, even though u1's first row also had
        // "a".
        assertEquals(1, offMain { repository.insertIfUnderLimit(10, usage("u1", 5, mapOf("seg" to "a"))) }.size)
        // Times 1, 2, 3 and 5 are stored, and only the skipped row at time 4 is missing.
        assertEquals(listOf(1L, 2L, 3L, 5L), stored().map { it.time.time })
    }

    @Test
    fun nothingIsStoredOnceTheLimitIsReached() {
        offMain { repository.insertIfUnderLimit(2, usage("u1", 1, mapOf("seg" to "a"))) }
        offMain { repository.insertIfUnderLimit(2, usage("u2", 2, mapOf("seg" to "a"))) }

        // The limit counts rows of all users, so u3's first usage is still refused once two rows
        // exist.
        assertEquals(emptyList<Long>(), offMain { repository.insertIfUnderLimit(2, usage("u3", 3, mapOf("seg" to "a"))) })
        assertEquals(2, stored().size)
    }
}
