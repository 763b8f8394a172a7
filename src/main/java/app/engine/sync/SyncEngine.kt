package app.engine.sync

import arrow.core.Either
import arrow.core.Option
import arrow.core.Tuple5
import arrow.core.Tuple6
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import app.connectivity.ConnectivityStatusSource.ConnectionState
import app.events2.EventEntity
import event.toEvent
import io.reactivex.Single
import app.engine.sync.SingleSource
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import task.SyncTrigger
import app.events3.UserIdAndSessionId

internal class SyncEngine {

    private val justEngine: (Engine) -> SingleSource<out Engine> = { Single.just(it) }

    private val closeEngine: (Engine) -> Unit = Engine::close

    /**
     * Gives null when the stored queries belong to a different user.
     */
    private fun eventSyncQueriesFor(
        userId: String
    ): (Pair<String, Map<String, QueryState.EventSyncQueryState>>) -> Map<String, QueryState.EventSyncQueryState>? =
        { if (userId == it.first) it.second else null }

    /**
     * Reads the repository on each call. A missing entry or one for another user gives an empty
     * map.
     */
    private fun currentStateSyncQueries(userId: String): () -> Map<String, QueryState.StateSyncQueryState> = {
        queryStateRepository.get().toOption()
            .mapNotNull { if (userId == it.first) it.second else null }
            .map { filterQueryStates(it) }
            .getOrElse { emptyMap() }
    }

    // Splits events into the ones to process and the ids of the ones left out
    private val splitEvents: (List<EventEntity>) -> Pair<List<EventEntity>, List<Long>> = { events ->
        events.fold(Pair(mutableListOf<EventEntity>(), mutableListOf<Long>())) { acc, event ->
            if (!shouldProcess(event) && !shouldProcessAllEvents()) {
                // An event is left out only when neither it nor the all-events switch calls for
                // processing. Its id is still collected, and both lists keep input order.
                Pair(acc.first, acc.second.apply { add(event.id) })
            } else {
                Pair(acc.first.apply { add(event) }, acc.second)
            }
        }
    }

    private fun withSkippedIds(
        eventOrStateQueries: Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>
    ): (Pair<List<EventEntity>, List<Long>>) -> Triple<Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>, List<EventEntity>, List<Long>> =
        { (events, ids) -> Triple(eventOrStateQueries, events, ids) }

    /**
     * The skipped-id list here is always empty.
     */
    private fun withoutSkippedIds(
        eventOrStateQueries: Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>
    ): (List<EventEntity>) -> Triple<Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>, List<EventEntity>, List<Long>> =
        { Triple(eventOrStateQueries, it, emptyList()) }

    /**
     * Stored state is used only when it belongs to this user. For example, state stored for "a"
     * read for user "b" gives "{}".
     */
    private fun stateJsonFor(userId: String, userState: Option<Pair<String, String>>): String =
        userState.filter { it.first == userId }.map { it.second }.getOrElse { "{}" }

    private fun updateDataOn(
        engine: StateSyncEngine
    ): (Triple<Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>) -> Unit =
        { (tpd, lookalikes, userState) -> engine.updateData(userState.first, tpd, lookalikes, userState.second) }

    // Pairs the latest identity with whether the user id changed since the previous one
    private val userChanged: (Pair<UserIdAndSessionId, UserIdAndSessionId>) -> Pair<UserIdAndSessionId, Boolean> =
        { (previous, current) -> Pair(current, current.userId != previous.userId) }

    /**
     * Every state other than NOT_CONNECTED counts as online.
     */
    private val isConnectedForUserUpdate: (ConnectionState) -> Boolean = { it != ConnectionState.NOT_CONNECTED }

    private fun applyUserState(
        engine: StateSyncEngine
    ): (Tuple5<UserIdAndSessionId, Boolean, Map<String, List<String>>, LookalikeData, Boolean>) -> Unit =
        { (userIdAndSessionId, userChanged, tpd, lookalikes, isOnline) ->
            if (userChanged) {
                logger.debug { "StateSyncManager - update user" }
                userStore.update(userIdAndSessionId.userId, lm.k_2.e())
                // The runner is configured, then started, then given a first trigger from the
                // current connectivity.
                taskRunner.setup(
                    {
                        // A changed user starts from an empty JSON state and an empty set, not
                        // from the previous user's data.
                        engine.updateUser(
                            userIdAndSessionId.userId,
                            userIdAndSessionId.sessionId,
                            "{}",
                            tpd,
                            emptySet(),
                            lookalikes
                        )
                    },
                    { SyncTrigger.fromDelay(it) }
                )
                taskRunner.start()
                taskRunner.submit(SyncTrigger.fromConnectivity(isOnline))
            } else {
                logger.debug { "StateSyncManager - update session" }
                // For the same user, only the session is updated and the task runner is left as it
                // is.
                engine.updateSession(userIdAndSessionId.userId, userIdAndSessionId.sessionId)
            }
        }

    /**
     * The tuple order must match the destructuring in applyUserState. The two Booleans are
     * userChanged then isOnline, so swapping them would still compile.
     */
    private fun userStateOf(userIdAndSessionId: UserIdAndSessionId, userChanged: Boolean) =
        Function3<Map<String, List<String>>, LookalikeData, Boolean, Tuple5<UserIdAndSessionId, Boolean, Map<String, List<String>>, LookalikeData, Boolean>> { tpd, lookalikes, isOnline ->
            Tuple5(userIdAndSessionId, userChanged, tpd, lookalikes, isOnline)
        }

    private val eventsForUser: (UserIdAndSessionId) -> SingleSource<out Pair<UserIdAndSessionId, List<Event>>> =
        { userIdAndSessionId ->
            eventDao.getEventsForUser(userIdAndSessionId.userId)
                .map { events -> events.map { toEvent(it) } }
                .map { Pair(userIdAndSessionId, it) }
        }

    private val isConnectedForEventSync: (ConnectionState) -> Boolean = { it != ConnectionState.NOT_CONNECTED }

    /**
     * The state string is fixed for each call, and the other four values come from the combined
     * sources.
     */
    private fun syncInputOf(state: String) =
        Function4<Pair<UserIdAndSessionId, List<Event>>, Map<String, List<String>>, LookalikeData, Boolean, Tuple6<String, UserIdAndSessionId, List<Event>, Map<String, List<String>>, LookalikeData, Boolean>> { (userIdAndSessionId, events), tpd, lookalikes, isOnline ->
            Tuple6(state, userIdAndSessionId, events, tpd, lookalikes, isOnline)
        }

    private fun stateSyncQueriesFor(
        userIdAndSessionId: UserIdAndSessionId,
        queryStates: Option<Pair<String, Map<String, QueryState.StateSyncQueryState>>>
    ): Map<String, QueryState.StateSyncQueryState> =
        queryStates
            .filter { userIdAndSessionId.userId == it.first }
            .map { it.second }
            .getOrElse { emptyMap() }
}
