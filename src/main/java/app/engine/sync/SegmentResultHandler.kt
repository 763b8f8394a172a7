/*
 * Side-effect consumer for the same (query states, events, ids) triple. It pushes the query states
 * and events into the segment event processor under the current user id and leaves the ids unused.
 */
package app.engine.sync

import app.events2.EventEntity
import app.events3.UserIdAndSessionId
import app.querystate.fromStateSync
import arrow.core.Either
import com.welredor.android.engine.model.QueryState

class SegmentResultHandler(
    private val syncEngine: SyncEngine,
    private val userIdAndSessionId: UserIdAndSessionId
) : (t: Triple<Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>, List<EventEntity>, List<Long>>) -> Unit {
    override fun invoke(t: Triple<Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>, List<EventEntity>, List<Long>>) {
        syncEngine.segmentEventProcessor.updateQueryStates(
            userIdAndSessionId.userId,
            t.first.fold({ it }, { it }).fromStateSync()
        )
        syncEngine.segmentEventProcessor.updateEvents(
            userIdAndSessionId.userId,
            t.second.toSet()
        )
    }
}
