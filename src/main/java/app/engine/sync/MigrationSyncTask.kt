/*
 * Runs one synchronisation pass on a WelredorEngine. It loads the script, replays the stored
 * events, and then restores query state according to which side of the Either it holds. State-sync
 * states (Right) are set as they are. Event-sync states (Left) go through a migration that merges
 * the states. It then persists the merged query and external state per user, hands off the event
 * ids, clears the legacy query state, and feeds the engine the updated external state. Both paths
 * end with updateData, so the engine's data is refreshed whichever form the states arrived in.
 */
package app.engine.sync

import app.events2.EventEntity
import app.events2.toEvent
import app.events3.UserIdAndSessionId
import app.querystate.toStateSync
import arrow.core.Either
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import app.metrics.Metric

class MigrationSyncTask(
    private val engine: WelredorEngine,
    private val script: String,
    private val events: List<EventEntity>,
    private val states: Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>,
    private val syncEngine: SyncEngine,
    private val userIdAndSessionId: UserIdAndSessionId,
    private val ids: List<Long>,
    private val thirdPartyData: Map<String, List<String>>,
    private val segments: Pair<String, Set<String>>,
    private val lookalikeData: LookalikeData
) {

    operator fun invoke() {
        // Script first, then events, then query states and data: the same order ScriptEventsSync
        // uses.
        engine.loadScript(script)
        engine.processEvents(events.map { it.toEvent() })
        when (states) {
            is Either.Right -> {
                // states.b is the Right value, already in StateSync form, so no migration or
                // persistence happens on this path.
                engine.setQueryStates(states.b)
                engine.updateData(
                    userIdAndSessionId.userId,
                    userIdAndSessionId.sessionId,
                    thirdPartyData,
                    segments.second,
                    lookalikeData,
                    syncEngine.getExternalStateFor(userIdAndSessionId.userId)
                )
            }
            is Either.Left -> {
                // With the flag on, migrateDirect and migrateViaCache are skipped and only the
                // merge runs. Everything after the merge matches the other branch step for step.
                if (syncEngine.isRhinoEnabled) {
                    // trackTime hands back the merge result, which is destructured into the merged
                    // query states and external state, and records the duration under
                    // mergeStatesMigrationTime.
                    val (queryState, externalState) = syncEngine.metricTracker
                        .trackTime({ engine.mergeMigratedStates() }, Metric::mergeStatesMigrationTime)
                    syncEngine.legacyStateSynchroniser.synchronise(userIdAndSessionId.userId, externalState)
                    syncEngine.externalStateRepository
                        .store(Pair<String, String?>(userIdAndSessionId.userId, externalState))
                    syncEngine.queryStateRepository
                        .store(Pair<String, Map<String, QueryState>>(userIdAndSessionId.userId, queryState))
                    syncEngine.eventIdHandler.handle(ids)
                    // Storing null clears the legacy query state once its contents have been
                    // merged and stored under the new repository.
                    syncEngine.legacyQueryStateRepository.store(null)
                    engine.setQueryStates(queryState)
                    // The returned external state, not the merged one, is what updateData receives
                    // below.
                    val newExternalState = engine.updateExternalState(
                        externalState,
                        false,
                        userIdAndSessionId.userId,
                        syncEngine.deviceIdProvider.deviceId().id
                    )
                    engine.updateData(
                        userIdAndSessionId.userId,
                        userIdAndSessionId.sessionId,
                        thirdPartyData,
                        segments.second,
                        lookalikeData,
                        newExternalState
                    )
                } else {
                    // Left states are converted with toStateSync before the direct migration. The
                    // result is discarded, so the call is only for its effect on the engine.
                    syncEngine.metricTracker.trackTime(
                        { engine.migrateDirect(states.a.mapValues { it.value.toStateSync() }) },
                        Metric::migrationDirectTime
                    )
                    // This runs after migrateDirect, and both finish before mergeMigratedStates
                    // combines what they produced.
                    syncEngine.metricTracker
                        .trackTime({
                            engine.migrateViaCache(
                                userIdAndSessionId.userId,
                                userIdAndSessionId.sessionId,
                                thirdPartyData,
                                segments.second,
                                lookalikeData
                            )
                        }, Metric::migrationViaCacheTime)
                    // From here on the steps repeat the Rhino branch exactly: merge, synchronise,
                    // store, handle ids, clear legacy, set states, update external state, update
                    // data.
                    val (queryState, externalState) = syncEngine.metricTracker
                        .trackTime({ engine.mergeMigratedStates() }, Metric::mergeStatesMigrationTime)
                    syncEngine.legacyStateSynchroniser.synchronise(userIdAndSessionId.userId, externalState)
                    syncEngine.externalStateRepository
                        .store(Pair<String, String?>(userIdAndSessionId.userId, externalState))
                    syncEngine.queryStateRepository
                        .store(Pair<String, Map<String, QueryState>>(userIdAndSessionId.userId, queryState))
                    syncEngine.eventIdHandler.handle(ids)
                    syncEngine.legacyQueryStateRepository.store(null)
                    engine.setQueryStates(queryState)
                    val newExternalState = engine.updateExternalState(
                        externalState,
                        false,
                        userIdAndSessionId.userId,
                        syncEngine.deviceIdProvider.deviceId().id
                    )
                    engine.updateData(
                        userIdAndSessionId.userId,
                        userIdAndSessionId.sessionId,
                        thirdPartyData,
                        segments.second,
                        lookalikeData,
                        newExternalState
                    )
                }
            }
        }
    }

}
