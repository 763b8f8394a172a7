/*
 * Function suitable for a flatMap step in a reactive chain. It takes the (query states, events,
 * ids) triple and returns a Single that emits the same three values plus the user's current
 * segment pair, as a Tuple4.
 */
package app.engine.sync

import app.events2.EventEntity
import arrow.core.Either
import arrow.core.Tuple4
import com.welredor.android.engine.model.QueryState
import io.reactivex.SingleSource

class SegmentFlow(
    private val syncEngine: SyncEngine
) :
    (Triple<Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>, List<EventEntity>, List<Long>>) -> SingleSource<out Tuple4<Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>, List<EventEntity>, List<Long>, Pair<String, Set<String>>>> {
    override fun invoke(t: Triple<Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>, List<EventEntity>, List<Long>>): SingleSource<out Tuple4<Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>, List<EventEntity>, List<Long>, Pair<String, Set<String>>>> {
        val (queryStates, events, ids) = t
        // firstOrError takes only the first emission of userSegments. If that stream completes
        // without emitting, the Single fails with an error rather than emitting a Tuple4 with no
        // segments.
        return syncEngine.segmentEventProcessor.userSegments().firstOrError()
            .map { segments ->
                Tuple4(
                    queryStates,
                    events,
                    ids,
                    segments
                )
            }
    }
}
