/*
 * Checks extension functions on maps of QueryState: which keys count as segments, and a round trip
 * of an EventSyncQueryState through toStateSync and fromStateSync. The state helper gives every
 * state the same identifier string and values map, so only the two flags tell them apart.
 */
package app.querystate

import com.welredor.android.engine.model.QueryState
import org.junit.Assert.assertEquals
import org.junit.Test

class QueryStateExtensionsTest {
    private fun state(active: Boolean, synced: Boolean) =
        QueryState.EventSyncQueryState("0123456789abcdef", mapOf("count" to 2), active, synced)

    @Test
    fun segmentsAreTheKeysOfActiveSyncedStatesInOrder() {
        // linkedMapOf keeps insertion order, which makes the expected order meaningful.
        val states: Map<String, QueryState> = linkedMapOf(
            "7" to state(active = true, synced = true),
            "3" to state(active = true, synced = false),
            "5" to state(active = false, synced = true),
            "1" to state(active = true, synced = true)
        )
        // Only the first and last entries are both active and synced; they keep map order, so 7
        // comes before 1 rather than sorted.
        assertEquals(listOf("7", "1"), states.toSegments())
        assertEquals(listOf("7", "1"), states.syncedKeys)
    }

    @Test
    fun stateSyncAndBackKeepValuesWithTheShortChecksum() {
        val stateSync = state(active = true, synced = false).toStateSync()
        // The expected value is the first ten characters of the sixteen-character string passed to
        // state.
        assertEquals("0123456789", stateSync.f())
        val back = mapOf<String, QueryState>("1" to stateSync).fromStateSync().getValue("1")
        // The assertions expect back the values map, and the true and false that state was given.
        assertEquals(mapOf("count" to 2), back.i())
        assertEquals(true, back.a())
        assertEquals(false, back.c())
    }
}
