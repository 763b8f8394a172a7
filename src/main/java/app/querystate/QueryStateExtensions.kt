package app.querystate

import com.welredor.android.engine.model.QueryState

/** The ids of the queries whose state is active and synced: the user's segments. */
val Map<String, QueryState>.syncedKeys: List<String>
    get() = QueryStateKt.syncedKeys(this)

fun Map<String, QueryState>.syncedKeys(): List<String> = QueryStateKt.syncedKeys(this)

fun QueryState.EventSyncQueryState.toStateSync(): QueryState.StateSyncQueryState = QueryStateKt.toStateSync(this)

/** The states as event-sync states; state-sync states are carried over with their values. */
fun Map<String, QueryState>.fromStateSync(): Map<String, QueryState.EventSyncQueryState> =
    mapValues { (_, state) ->
        state as? QueryState.EventSyncQueryState
            ?: QueryState.EventSyncQueryState(state.f(), state.i(), state.h(), state.e())
    }

fun Map<String, QueryState>.toSegments(): List<String> = syncedKeys()
