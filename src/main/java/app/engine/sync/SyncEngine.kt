/*
 * Runs a long-lived sync loop that builds a script engine, seeds it with the current user's stored
 * query states, events and external state, and then keeps it fed with new scripts, identities and
 * data. run drives the whole flow: after timed delays it opens one engine through createEngine,
 * initialises it in createQueryStateTransformer, and then subscribes the handlers against that
 * engine in parallel. Query states leave the engine two ways: handleQueryStates pushes them into
 * queryStatesSubject, which observeQueryStates exposes, and serializeQueryStates writes them to
 * queryStateRepository. The update handlers call the engine on its own scheduler, while the
 * subject and repository writes run on the io scheduler.
 */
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
import app.events2.toEvent
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import app.events3.UserIdAndSessionId
import app.querystate.toSegments
import app.client.ClientType
import app.connectivity.ConnectivityStatusSource
import app.data.Repository
import app.data.pairWithPrevious
import app.events.EventStore as EventDao
import app.events3.EventProcessor
import app.events3.SegmentEventProcessor
import app.events3.SessionIdProvider
import app.identify.AliasPublisher
import app.logging.Logger
import app.lookalike.LookalikeProvider
import app.metrics.ApiCallTracker
import app.metrics.Metric
import app.report.ErrorReporter
import app.thirdparty.ThirdPartyDataEventProcessor
import app.thirdparty.ThirdPartyDataProcessor
import arrow.core.Tuple4
import com.squareup.moshi.Moshi
import config.ConfigProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import jallelia.LegacyStateSynchroniser
import jallelia.StateSynchronizer

/**
 * Implements SyncTask; queryStatesSubject and the repositories are shared state, read during
 * initialisation and written as the engine emits new query states.
 */
internal class SyncEngine(
    private val moshi: Moshi,
    private val queryStatesSubject: io.reactivex.subjects.BehaviorSubject<Pair<String, Map<String, QueryState>>>,
    private val sessionIdProvider: SessionIdProvider,
    private val scriptProvider: ScriptProvider,
    private val configProvider: ConfigProvider,
    private val stateSynchroniser: StateSynchronizer,
    private val legacyStateSynchroniser: LegacyStateSynchroniser,
    private val eventProcessor: EventProcessor,
    private val segmentEventProcessor: SegmentEventProcessor,
    private val lookalikeProvider: LookalikeProvider,
    private val thirdPartyDataProcessor: ThirdPartyDataProcessor,
    private val thirdPartyDataEventProcessor: ThirdPartyDataEventProcessor,
    private val eventDao: EventDao,
    private val aliasPublisher: AliasPublisher,
    private val queryStateRepository: Repository<Pair<String, Map<String, QueryState.StateSyncQueryState>>>,
    private val legacyQueryStateRepository: Repository<Pair<String, Map<String, QueryState.EventSyncQueryState>>>,
    private val externalStateRepository: Repository<Pair<String, String>>,
    private val networkConnectivityProvider: ConnectivityStatusSource,
    private val metricTracker: ApiCallTracker,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val engineFactory: EngineFactory,
    private val deviceIdProvider: DeviceIdProvider,
    private val maxEngineEntropy: Int,
    private val shouldUseLogicEngine: Boolean
) : SyncTask {

    // Wraps an engine in an already-completed Single.
    private val justEngine: (Engine) -> SingleSource<out Engine> = { Single.just(it) }

    // Method reference that closes the given engine.
    private val closeEngine: (Engine) -> Unit = Engine::close

    // Builds a function that returns the stored event-sync map only when its owner matches userId,
    // and null for any other user.
    private fun eventSyncQueriesFor(
        userId: String
    ): (Pair<String, Map<String, QueryState.EventSyncQueryState>>) -> Map<String, QueryState.EventSyncQueryState>? =
        { if (userId == it.first) it.second else null }

    // Builds a function that bundles the given queries with the events and skipped ids from a
    // pair.
    private fun withSkippedIds(
        eventOrStateQueries: Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>
    ): (Pair<List<EventEntity>, List<Long>>) -> Triple<Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>, List<EventEntity>, List<Long>> =
        { (events, ids) -> Triple(eventOrStateQueries, events, ids) }

    // Same bundling as withSkippedIds, but the skipped-id list is always empty.
    private fun withoutSkippedIds(
        eventOrStateQueries: Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>
    ): (List<EventEntity>) -> Triple<Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>, List<EventEntity>, List<Long>> =
        { Triple(eventOrStateQueries, it, emptyList()) }

    // Falls back to "{}" when there is no stored state or it belongs to someone else; for example,
    // a stored pair for "u1" with userId "u2" yields "{}".
    private fun stateJsonFor(userId: String, userState: Option<Pair<String, String>>): String =
        userState.filter { it.first == userId }.map { it.second }.getOrElse { "{}" }

    // Destructures the triple and passes the user-state id first and its set last, matching the
    // four-argument updateData on StateSyncEngine.
    private fun updateDataOn(
        engine: StateSyncEngine
    ): (Triple<Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>) -> Unit =
        { (tpd, lookalikes, userState) -> engine.updateData(userState.first, tpd, lookalikes, userState.second) }

    // Pairs the latest identity with whether the user id changed since the previous one
    private val userChanged: (Pair<UserIdAndSessionId, UserIdAndSessionId>) -> Pair<UserIdAndSessionId, Boolean> =
        { (previous, current) -> Pair(current, current.userId != previous.userId) }

    // Any state other than NOT_CONNECTED counts as online.
    private val isConnectedForUserUpdate: (ConnectionState) -> Boolean = { it != ConnectionState.NOT_CONNECTED }

    // Returns a three-argument zipper that captures the identity and the changed flag and adds the
    // three zipped values to them.
    private fun userStateOf(userIdAndSessionId: UserIdAndSessionId, userChanged: Boolean) =
        Function3<Map<String, List<String>>, LookalikeData, Boolean, Tuple5<UserIdAndSessionId, Boolean, Map<String, List<String>>, LookalikeData, Boolean>> { tpd, lookalikes, isOnline ->
            Tuple5(userIdAndSessionId, userChanged, tpd, lookalikes, isOnline)
        }

    // Loads the stored events for the identity's user, converts each one with toEvent, and keeps
    // the identity paired with the result.
    private val eventsForUser: (UserIdAndSessionId) -> SingleSource<out Pair<UserIdAndSessionId, List<Event>>> =
        { userIdAndSessionId ->
            eventDao.eventsForUser(userIdAndSessionId.userId)
                .map { events -> events.map { it.toEvent() } }
                .map { Pair(userIdAndSessionId, it) }
        }

    // Same online rule as isConnectedForUserUpdate, used for event sync.
    private val isConnectedForEventSync: (ConnectionState) -> Boolean = { it != ConnectionState.NOT_CONNECTED }

    // Returns a four-argument zipper that unpacks the identity and events pair and prefixes the
    // captured state string.
    private fun syncInputOf(state: String) =
        Function4<Pair<UserIdAndSessionId, List<Event>>, Map<String, List<String>>, LookalikeData, Boolean, Tuple6<String, UserIdAndSessionId, List<Event>, Map<String, List<String>>, LookalikeData, Boolean>> { (userIdAndSessionId, events), tpd, lookalikes, isOnline ->
            Tuple6(state, userIdAndSessionId, events, tpd, lookalikes, isOnline)
        }

    // Yields an empty map when nothing is stored or the stored states belong to another user.
    private fun stateSyncQueriesFor(
        userIdAndSessionId: UserIdAndSessionId,
        queryStates: Option<Pair<String, Map<String, QueryState.StateSyncQueryState>>>
    ): Map<String, QueryState.StateSyncQueryState> =
        queryStates
            .filter { userIdAndSessionId.userId == it.first }
            .map { it.second }
            .getOrElse { emptyMap() }

    //region Definitions
    val queryStatesObservable: Observable<Pair<String, Map<String, QueryState>>> = queryStatesSubject.hide()

    // hide() keeps callers from casting back to the subject and pushing values; because it is a
    // BehaviorSubject, new subscribers get the latest pair straight away.
    override fun observeQueryStates(): Observable<Pair<String, Map<String, QueryState>>> = queryStatesObservable
    //endregion

    override fun run(): Completable {
        // After a one-second delay, three sources are merged. Only createEngine emits items; alias
        // publishing and legacy sync are Completables that contribute only completion or an error.
        // Each emitted engine is initialised by the transformer, and then its eight handlers run
        // together.
        return Observable.timer(1, TimeUnit.SECONDS)
            .flatMapCompletable {
                // The merge completes only when every source completes, and createEngine never
                // does, so the run lasts until it is disposed; an error from any source ends the
                // merge and disposes the engine.
                Observable.merge(
                    aliasPublisher.publishAliases().toObservable<WelredorEngine>(),
                    Single.timer(1, TimeUnit.SECONDS)
                        .flatMapObservable { createEngine() },
                    Single.timer(1, TimeUnit.SECONDS)
                        .flatMapCompletable { legacyStateSynchroniser.synchronise() }
                        .toObservable<WelredorEngine>()
                )
                    .doOnNext { reportStateCount() }
                    .compose(createQueryStateTransformer())
                    .doOnNext { metricTracker.commit() }
                    .flatMapCompletable { (engine, thirdPartyData, lookalikes, segments) ->
                        Completable.mergeArray(
                            handleQueryStates(engine),
                            serializeQueryStates(engine),
                            handleScripts(engine, engine),
                            handleIdentities(engine, engine),
                            handleDataUpdates(engine, engine, thirdPartyData, lookalikes, segments),
                            stateSynchroniser.synchronise(engine, engine, engine),
                            segmentEventProcessor.process(this@SyncEngine),
                            eventProcessor.process3(engine, engine, QuerySegmentsProvider {
                                // Gives the event processor each user's query states converted to
                                // segments, read live from this engine.
                                engine.observeQueryStates().map { (userId, states) -> userId to states.toSegments() }
                            })
                        )
                    }
            }
            .subscribeOn(Schedulers.io())
    }

    // The engine stays open until the run is disposed; then it is closed
    private fun createEngine(): Observable<WelredorEngine> = Observable.using(
        { makeEngine() },
        { engine ->
            Observable.just(engine).concatWith(Observable.never())
        },
        { engine ->
            engine.close()
        }
    )

    // Builds a new engine each time it is called; createEngine calls it once per subscription.
    private fun makeEngine(): WelredorEngine {
        // shouldUseLogicEngine picks the constructor; both branches take the same first four
        // arguments.
        return if (shouldUseLogicEngine) {
            // This branch also receives the factory's environment provider.
            com.welredor.android.rhinoengine.d_2(moshi,
                        engineFactory,
                        errorReporter,
                        logger,
                        engineFactory.getEnvironmentProvider())
        } else {
            // This branch also receives maxEngineEntropy.
            com.welredor.android.rhinoengine.o_2(moshi,
                      engineFactory,
                      errorReporter,
                      logger,
                      maxEngineEntropy)
        }
    }

    //region Sync Handling
    private fun handleDataUpdates(
        engine: StateSyncEngineState,
        scheduler: EngineScheduler,
        thirdPartyData: Map<String, List<String>>,
        lookalikes: LookalikeData,
        segments: Pair<String, Set<String>>
    ): Completable = Observables.combineLatest(
        thirdPartyDataProcessor.thirdPartyDataObservable(),
        lookalikeProvider.lookalikeData(),
        segmentEventProcessor.segmentEventsObservable()
    )
        .startWith(Triple(thirdPartyData, lookalikes, segments))
        .distinctUntilChanged()
        // The initial values are already known to the engine
        .skip(1)
        .observeOn(scheduler.scheduler)
        .doOnNext { (latestThirdPartyData, latestLookalikes, latestSegments) ->
            engine.updateData(latestThirdPartyData, latestLookalikes, latestSegments)
        }
        .ignoreElements()

    // Treats a null previous identity as a new user; for example, identities (u1,s1), (u1,s2),
    // (u2,s3) after a null previous give true, false, true. switchMap drops the gathering for an
    // identity as soon as a newer one arrives.
    private fun handleIdentities(
        engine: StateSyncEngineState,
        scheduler: EngineScheduler
    ): Completable = sessionIdProvider.sessionIdObservable()
        .pairWithPrevious()
        .map { (previous, current) -> current to (previous?.userId != current.userId) }
        .switchMap { (userIdAndSessionId, isNewUser) ->
            Singles.zip(
                thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError(),
                lookalikeProvider.lookalikeData().firstOrError(),
                networkConnectivityProvider.observe()
                    .firstOrError()
                    .map { it != ConnectivityStatusSource.ConnectionState.NOT_CONNECTED }
            ) { thirdPartyData, lookalikes, isOnline ->
                Tuple5(userIdAndSessionId, isNewUser, thirdPartyData, lookalikes, isOnline)
            }
                .toObservable()
                .distinctUntilChanged()
                .observeOn(scheduler.scheduler)
                .doOnNext { (session, newUser, thirdPartyData, lookalikes, isOnline) ->
                    engine.updateUser(
                        session,
                        newUser,
                        getExternalState(session.userId),
                        thirdPartyData,
                        lookalikes,
                        isOnline
                    )
                }
        }
        .ignoreElements()

    // Republishes every engine query-state emission into the shared subject on the io scheduler,
    // so observeQueryStates always replays the newest pair.
    private fun handleQueryStates(provider: QueryStateProvider): Completable = provider
        .observeQueryStates()
        .observeOn(Schedulers.io())
        .doOnNext { queryStatesSubject.onNext(it) }
        .ignoreElements()

    /**
     * Every script, the first one included, reaches updateScript. switchMapSingle abandons
     * gathering for a script that is replaced before its inputs are ready.
     */
    private fun handleScripts(
        engine: StateSyncEngineState,
        scheduler: EngineScheduler
    ): Completable = scriptProvider.script
        .switchMapSingle { script ->
            Singles.zip(
                sessionIdProvider.sessionIdObservable()
                    .firstOrError()
                    .flatMap { userIdAndSessionId ->
                        eventDao.eventsForUser(userIdAndSessionId.userId)
                            .map { events -> userIdAndSessionId to events.map { it.toEvent() } }
                    },
                thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError(),
                lookalikeProvider.lookalikeData().firstOrError(),
                networkConnectivityProvider.observe()
                    .map { it != ConnectivityStatusSource.ConnectionState.NOT_CONNECTED }
                    .firstOrError()
            ) { (userIdAndSessionId, events), thirdPartyData, lookalikes, isOnline ->
                Tuple6(script, userIdAndSessionId, events, thirdPartyData, lookalikes, isOnline)
            }
        }
        .observeOn(scheduler.scheduler)
        .doOnNext { (script, userIdAndSessionId, events, thirdPartyData, lookalikes, isOnline) ->
            metricTracker.trackTime(
                {
                    // The external state is read here on the engine scheduler, at the moment of
                    // the update, not while the inputs were being gathered.
                    engine.updateScript(
                        script,
                        userIdAndSessionId,
                        events,
                        thirdPartyData,
                        lookalikes,
                        getExternalState(userIdAndSessionId.userId)
                    )
                },
                { duration -> Metric.scriptTime(duration) }
            )
            // The online flag is flushed after the timed update, and commit then closes that
            // metric batch.
            metricTracker.flush(Metric.online(isOnline))
            metricTracker.commit()
        }
        .ignoreElements()

    // Accepts an event only if its client property's "type" entry equals one of the ClientType
    // values.
    private fun isSupportedClient(event: EventEntity): Boolean {
        // A missing or non-map client property makes client null, so the lookup below yields null.
        val client = event.properties["client"] as? Map<*, *>
        return ClientType.values().map { it.value }.contains(client?.get("type"))
    }

    // Subscribes to the engine's query states separately from handleQueryStates, so each emission
    // is written once here and published once there.
    private fun serializeQueryStates(provider: QueryStateProvider): Completable {
        return provider.observeQueryStates()
            .observeOn(Schedulers.io())
            .doOnNext {
                // Writes to the repository before the count is reported, so the reported count is
                // read back from what was just written.
                queryStateRepository.write(it)
                reportStateCount()
            }
            .ignoreElements()
    }

    // Flushes the length of whatever queryStateRepository.read() returns as a count metric, or 0
    // when it returns null.
    private fun reportStateCount() {
        metricTracker.flush(
            Metric.count(
                queryStateRepository.read()
                    ?.length ?: 0
            )
        )
    }

    private fun filterBooleanStates(
        map: Map<String, QueryState.StateSyncQueryState>
    ): Map<String, QueryState.StateSyncQueryState> {
        // Keeps an entry only when i() yields exactly one element and that element's value is a
        // Boolean; every other state is dropped.
        return map.filterTo(mutableMapOf(),
                        { (_, queryState) ->
                            queryState.i().count() == 1 &&
                                    queryState.i()
                                        .any { (_, value) ->
                                            value is Boolean
                                        }
                        }
        )
    }
    //endregion

    //region Persistence/Server Synchronisation
    private fun getEventsAndQueryStates(
        currentUserId: String
    ): Single<Triple<Either<Map<String, QueryState.EventSyncQueryState>, Map<String, QueryState.StateSyncQueryState>>, List<EventEntity>, List<Long>>> =
        Single.fromCallable {
            // Legacy event-sync states of the current user come first, state-sync states otherwise
            legacyQueryStateRepository.get()
                .toOption()
                .mapNotNull { (userId, queryStates) -> queryStates.takeIf { userId == currentUserId } }
                .toEither {
                    // Used only when no legacy states exist for the current user; the stored
                    // state-sync map for that user is narrowed by filterBooleanStates, or left
                    // empty. toEither makes the legacy map Right and this fallback Left, and swap
                    // then flips them so legacy is Left and state sync is Right.
                    queryStateRepository.get()
                        ?.takeIf { it.first == currentUserId }
                        ?.second
                        ?.let { filterBooleanStates(it) }
                        ?: emptyMap()
                }
                .swap()
        }
            .flatMap { eventOrStateQueries ->
                when (eventOrStateQueries) {
                    is Either.Right -> eventDao.eventsForUser(currentUserId)
                        .map { Triple(eventOrStateQueries, it, emptyList()) }
                    is Either.Left -> eventDao.eventsForUser(currentUserId)
                        .map { events ->
                            val (supported, unsupported) = events.partition { isSupportedClient(it) }
                            // For a legacy user whose events have ids 1, 2 and 3, where only event
                            // 2 lacks a supported client, this yields events 1 and 3 plus the
                            // skipped id list [2].
                            supported to unsupported.map { it.id }
                        }
                        .map { (events, eventIds) -> Triple(eventOrStateQueries, events, eventIds) }
                }
            }

    // Reads the repository on every call, so each caller gets the latest stored external state, or
    // "{}" for another or absent user.
    private fun getExternalState(userId: String): String =
        externalStateRepository.get()
            .toOption()
            .filter { it.first == userId }
            .map { it.second }
            .getOrElse { "{}" }

    // For each engine it reads the first identity, loads that user's queries and events, and
    // initialises the engine before anything else sees it. It then snapshots the first third-party
    // data, lookalikes and segments, which run passes to handleDataUpdates as values the engine
    // already holds.
    private fun createQueryStateTransformer():
            ObservableTransformer<WelredorEngine, Tuple4<WelredorEngine, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>> {
        // flatMapSingle lets initialisation of one engine run while the upstream keeps emitting.
        return ObservableTransformer { upstream ->
            upstream.flatMapSingle { engine ->
                sessionIdProvider.sessionIdObservable()
                    .firstOrError()
                    .flatMap { userIdAndSessionId ->
                        getEventsAndQueryStates(userIdAndSessionId.userId)
                            .doOnSuccess { (eventOrStateQueries, events, eventIds) ->
                                engine.init(
                                    userIdAndSessionId,
                                    eventOrStateQueries,
                                    events,
                                    eventIds,
                                    getExternalState(userIdAndSessionId.userId)
                                )
                                // Whichever side of the Either is present is passed on, since both
                                // maps share the QueryState value type; this call happens before
                                // the segment snapshot is taken below.
                                segmentEventProcessor.initialiseWithUser(
                                    userIdAndSessionId.userId,
                                    eventOrStateQueries.fold({ it }, { it })
                                )
                            }
                    }
                    .flatMap {
                        // Waits for the first value of each source; if one completes without
                        // emitting, firstOrError fails and the whole run ends with that error.
                        Singles.zip(
                            thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError(),
                            lookalikeProvider.lookalikeData().firstOrError(),
                            segmentEventProcessor.segmentEventsObservable().firstOrError()
                        ) { thirdPartyData, lookalikes, segments ->
                            Tuple4(engine, thirdPartyData, lookalikes, segments)
                        }
                    }
            }
        }
    }
    //endregion

    companion object
}
