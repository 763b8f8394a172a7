/*
 * Checks the error DAO's record-and-publish cycle against a fresh database. The suspend DAO calls
 * are run through runBlocking inside offMain. Errors are built by a helper where only the time and
 * message vary, so an expected row can be rebuilt and given its stored id with copy. recordError
 * takes an error, a cut-off date and a limit, and returns the new id or null. Errors stay in
 * unpublishedErrors until markAsPublished is called with their ids.
 */
package app.errordb

import app.errormodel.ErrorEntity
import app.platform.Platform
import com.welredor.android.common.room.offMain
import com.welredor.android.common.room.openSdkDatabase
import com.welredor.android.internal.errorreporting.db.model.HostApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ErrorDao2Test {
    private val db = openSdkDatabase()
    private val dao = db.errorDao()

    @After
    fun close() = db.close()

    /**
     * The fixed fields make two errors with the same time and message equal apart from their id.
     */
    private fun error(time: Long, message: String = "boom") = ErrorEntity(
        platform = Platform("android"), sdkVersion = "1", qlRuntimeVersion = null, welredorJavascriptVersion = null,
        timeStamp = Date(time), userId = "u1", errorMessage = message, stackTrace = null, additionDetails = null,
        hostApp = HostApp("app", "2.0"), device = "phone"
    )

    /**
     * Bridges suspend DAO calls to a blocking result on a background thread.
     */
    private fun <T> run(block: suspend () -> T): T = offMain { runBlocking { block() } }

    @Test
    fun recordedErrorsWaitUntilMarkedPublished() {
        // recordError returns the new row id; this call is expected to succeed, hence the non-null
        // assertion.
        val id = run { dao.recordError(error(100), Date(0), 10) }!!

        val stored = run { dao.unpublishedErrors().first() }
        assertEquals(listOf(error(100).copy(id = id)), stored)

        run { dao.markAsPublished(longArrayOf(id)) }
        assertEquals(emptyList<ErrorEntity>(), run { dao.unpublishedErrors().first() })
    }

    @Test
    fun errorsBeforeTheCutOffAreDroppedAndTheLimitCountsOnlyLaterOnes() {
        // Cut-off 0 and limit 2, so both this error and the next one are stored.
        run { dao.recordError(error(50, "old"), Date(0), 2) }
        run { dao.recordError(error(100, "at cut-off"), Date(0), 2) }

        // With the cut-off moved to 100, the error at 50 is dropped, while the one at exactly 100
        // stays. The new error is stored with id 3.
        assertEquals(3L, run { dao.recordError(error(150, "new"), Date(100), 2) })
        assertEquals(listOf("at cut-off", "new"), run { dao.unpublishedErrors().first() }.map { it.errorMessage })
        // Two stored errors are already at or after the cut-off, which fills the limit of 2, so
        // this one is refused with null and not stored.
        assertNull(run { dao.recordError(error(160, "over the limit"), Date(100), 2) })
    }
}
