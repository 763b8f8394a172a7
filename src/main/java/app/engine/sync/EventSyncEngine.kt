/*
 * Builds a script-driven sync engine, initialises it with the user's saved query states, fetched
 * events and side data, and then keeps it fed until its streams end. run waits, creates the
 * engine, and passes it through initializeEngine, which gathers the first value of every input and
 * calls initialise on the engine's own scheduler. After that, run merges long-lived streams:
 * published query states, script reloads, persistence, event fetching and processing, segment and
 * third-party processing, and data updates. The repository holds the user-keyed query states; it
 * is read when initialising and rewritten on every query-state emission. When the merged work
 * ends, the engine is closed and its scheduler shut down.
 */
package app.engine.sync

import app.data.Repository
import app.common.logOnError
import app.common.logOnSuccess
import config.ConfigProvider
import app.connectivity.ConnectivityStatusSource
import app.events.EventStore
import app.events2.toEvent
import app.events3.EngineStateStore
import app.events3.EventFetcher
import app.events3.EventProcessor
import app.events3.LatestEventTimeStore
import app.events3.SessionIdProvider
import app.identify.AliasPublisher
import app.logging.Logger
import app.lookalike.LookalikeTask
import app.metrics.ApiCallTracker
import app.metrics.Metric
import app.querystate.toSegments
import app.report.ErrorReporter
import app.thirdparty.ThirdPartyDataEventProcessor
import app.thirdparty.ThirdPartyDataProcessor
import arrow.core.None
import arrow.core.Some
import arrow.core.Tuple4
import tuple.Tuple7
import tuple.Tuple9
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Every dependency is injected, and the engine itself is only built inside run, so constructing
 * this class starts no work. The engine is passed around in several roles, as state, scheduler and
 * query-state source.
 */
internal class EventSyncEngine(
    private val moshi: Moshi,
    private val queryStatesSubject: BehaviorSubject<Pair<String, Map<String, QueryState>>>,

    private val sessionIdProvider: SessionIdProvider,

    private val scriptProvider: ScriptProvider,
    private val configProvider: ConfigProvider,
    private val eventFetcher: EventFetcher,
    private val eventProcessor: EventProcessor,
    private val segmentEventProcessor: EngineStateStore,
    private val lookalikeProvider: LookalikeTask,
    private val thirdPartyDataProcessor: ThirdPartyDataProcessor,
    private val thirdPartyDataEventProcessor: ThirdPartyDataEventProcessor,
    private val eventDao: EventStore,
    private val aliasPublisher: AliasPublisher,
    private val repository: Repository<Pair<String, Map<String, QueryState.EventSyncQueryState>>>,
    private val latestFetchedEventTimeRepository: LatestEventTimeStore,
    private val networkConnectivityProvider: ConnectivityStatusSource,
    private val metricTracker: ApiCallTracker,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,

    private val engineFactory: EngineFactory
) : SyncTask {

    /**
     * Downstream callers get the subject as a read-only stream; being a BehaviorSubject, it
     * replays the latest user and query-state pair to each new subscriber.
     */
    override val queryStates: Observable<Pair<String, Map<String, QueryState>>> = queryStatesSubject.hide()

    // The engine is closed by run when its streams end
    private fun createEngineSource(): Single<SyncEngine> =
        Single.fromCallable<SyncEngine> {
            // Runs inside fromCallable, so the engine is built only on subscription, and a thrown
            // exception reaches subscribers as an error of the Single.
            com.welredor.android.rhinoengine.k_2(moshi, engineFactory, errorReporter, logger)
        }

    /**
     * Decides between a fresh sync and an incremental one, based on whether the stored query
     * states belong to currentUserId.
     */
    private fun fetchSyncState(
        currentUserId: String
    ): Single<Pair<Map<String, QueryState.EventSyncQueryState>, EventFetcher.UserEvents>> {
        // A missing record and a record stored for a different user both end up as None after this
        // filter.
        val sync = repository.get()
            .toOption()
            .filter { currentUserId == it.first }

        // For example, if the stored pair is for user A and currentUserId is B, the None branch
        // clears the stored states for B and fetches B's events in full.
        return when (sync) {
            is None -> {
                // Reset query states
                repository.write(Pair(currentUserId, emptyMap()))

                // Because the stored states were reset just above, the paired query-state map is
                // empty as well.
                eventFetcher.fetchEvents(currentUserId, false)
                    .map { Pair(emptyMap<String, QueryState.EventSyncQueryState>(), it) }
            }
            is Some -> {
                // The stored user id is dropped because the filter has already matched it to
                // currentUserId.
                val (_, queryStates) = sync.t

                // Only unseen events are fetched here, since the saved query states already
                // reflect the earlier ones.
                eventFetcher.fetchUnseenEvents(currentUserId, false)
                    .map { Pair(queryStates, it) }
            }
        }
    }

    /**
     * The arguments are the data the engine was initialised with; they act as the baseline that
     * later updates are compared against.
     */
    private fun addEvents(
        engine: EngineState,
        engineScheduler: EngineScheduler,
        thirdPartyData: Map<String, List<String>>,
        lookalikeData: LookalikeData,
        segments: Pair<String, Set<String>>
    ): Completable {
        // combineLatest emits only after all three sources have emitted once, and then again
        // whenever any one of them changes.
        return Observables.combineLatest(
            thirdPartyDataProcessor.thirdPartyDataObservable(),
            lookalikeProvider.lookalikeData(),
            segmentEventProcessor.userSegmentsObservable()
        )
            // Only changes after the data the engine was initialised with are pushed
            .startWith(Triple(thirdPartyData, lookalikeData, segments))
            .distinctUntilChanged()
            .skip(1)
            .observeOn(engineScheduler.scheduler())
            .doOnNext { (latestThirdPartyData, latestLookalikeData, latestSegments) ->
                engine.updateData(
                    latestSegments.first,
                    latestThirdPartyData,
                    latestLookalikeData,
                    latestSegments.second
                )
            }
            .ignoreElements()
    }

    /**
     * Republishes each engine query-state emission to queryStatesSubject on the io scheduler, so
     * subscribers never run on the engine's thread.
     */
    private fun handleQueryStates(engine: QueryStateSource): Completable =
        engine.queryStatesObservable
            .observeOn(Schedulers.io())
            .doOnNext { queryStatesSubject.onNext(it) }
            .ignoreElements()

    /**
     * Re-initialises the engine whenever a new script arrives. switchMapSingle drops any input
     * gathering still pending for an older script, so only the newest script reaches initialise.
     */
    private fun handleScript(engine: EngineState, engineScheduler: EngineScheduler): Completable =
        scriptProvider.script
            .skip(1) // Skip initial state because we already loaded the script when making engine
            .switchMapSingle { script ->
                Singles.zip(
                    sessionIdProvider.sessionIdObservable().firstOrError()
                        .flatMap { userIdAndSessionId ->
                            eventDao.eventsForUser(userIdAndSessionId.userId)
                                .map { events -> events.map { it.toEvent() } }
                                .map { Pair(userIdAndSessionId, it) }
                        },
                    thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError(),
                    lookalikeProvider.lookalikeData().firstOrError(),
                    networkConnectivityProvider.networkStatus()
                        .map { it != ConnectivityStatusSource.Status.NOT_CONNECTED }
                        .firstOrError(),
                    configProvider.configuration.map { it.eventsCacheSizeLimit }.firstOrError()
                ) { (userIdAndSessionId, events), thirdPartyData, lookalikeData, isOnline, maxCachedEvents ->
                    Tuple7(script, userIdAndSessionId, events, thirdPartyData, lookalikeData, isOnline, maxCachedEvents)
                }
            }
            .observeOn(engineScheduler.scheduler())
            .doOnNext { (script, userIdAndSessionId, events, thirdPartyData, lookalikeData, isOnline, maxCachedEvents) ->
                metricTracker.trackTime(
                    {
                        // Stored query states are reused only if they belong to this user;
                        // otherwise the engine starts from an empty map. All cached events are
                        // passed as historic and none as new. The segments are read synchronously
                        // with blockingFirst, which holds the engine thread until a value is
                        // available.
                        engine.initialise(
                            userIdAndSessionId.userId,
                            userIdAndSessionId.sessionId,
                            script,
                            repository.get()
                                .toOption()
                                .filter { userIdAndSessionId.userId == it.first }
                                .map { it.second }
                                .getOrElse { emptyMap() },
                            events,
                            emptyList(),
                            thirdPartyData,
                            segmentEventProcessor.userSegmentsObservable().blockingFirst()
                                .toOption()
                                .filter { userIdAndSessionId.userId == it.first }
                                .map { it.second }
                                .getOrElse { emptySet() },
                            lookalikeData,
                            maxCachedEvents
                        )
                    },
                    { Metric.engineInitialisation(it) }
                )
                // Online status is recorded here, before the flush on the next line, so that this
                // flush sends it.
                metricTracker.track(Metric.onlineStatus(isOnline))
                // The flush sends both the initialisation timing and the online status recorded
                // just above.
                metricTracker.flush()
            }
            .ignoreElements()

    /**
     * Persists each query-state emission and then refreshes the state-size metric. The work runs
     * on io, away from the engine's scheduler.
     */
    private fun serializeQueryStates(engine: QueryStateSource): Completable =
        engine.queryStatesObservable
            .observeOn(Schedulers.io())
            .doOnNext {
                // Overwrites the stored pair with the latest one. That latest pair is what
                // fetchSyncState and handleScript later check against the current user.
                repository.write(it)
                // The size is measured only after the write, so the metric reflects the state just
                // stored.
                updateMetric()
            }
            .ignoreElements()

    /**
     * Records the size of the stored state as a metric.
     */
    private fun updateMetric() {
        // The size is the length of the serialized value; it is 0 when nothing is stored.
        metricTracker.track(Metric.stateSize(repository.read()?.length ?: 0))
    }

    /**
     * Waits one second and then builds the engine pipeline, with all subscription work on the io
     * scheduler.
     */
    override fun run(): Completable =
        Observable.timer(1, TimeUnit.SECONDS)
            .flatMapCompletable {
                // Only the middle source emits an engine. The alias publishing and third-party
                // processing Completables emit no items; they just run alongside, and an error in
                // either one fails the whole merge.
                Observable.merge(
                    aliasPublisher.publishAliases().toObservable<SyncEngine>(),
                    Single.timer(1, TimeUnit.SECONDS)
                        .flatMap { createEngineSource() }
                        .toObservable(),
                    Single.timer(1, TimeUnit.SECONDS)
                        .flatMapCompletable { thirdPartyDataProcessor.process() }
                        .toObservable<SyncEngine>()
                )
                    .doOnNext { logger.d { "Created engine..." } }
                    .compose(initializeEngine())
                    .doOnNext { logger.d { "Initialized engine..." } }
                    .flatMapCompletable { (engine, tpd, lookalikes, segments) ->
                        Completable.defer {
                            // mergeArray completes only when every inner stream completes. If any
                            // of them fails, the rest are disposed, and doFinally runs in either
                            // case.
                            Completable.mergeArray(
                                handleQueryStates(engine),
                                handleScript(engine, engine),
                                serializeQueryStates(engine),
                                eventFetcher.monitorEvents(engine, engine),
                                eventProcessor.processEvents(engine, engine, engine),
                                segmentEventProcessor.process(object : QueryStatesProvider {
                                    // Adapts the engine's stream to the QueryStatesProvider type
                                    // by re-typing each map's values as the base QueryState.
                                    override val queryStatesObservable: Observable<Pair<String, Map<String, QueryState>>>
                                        get() = engine.queryStatesObservable
                                            .map { Pair(it.first, it.second as Map<String, QueryState>) }
                                }),
                                thirdPartyDataEventProcessor.process(
                                    repository.get()
                                        .toOption()
                                        .map { (userId, queryStates) -> Pair(userId, queryStates.toSegments()) }
                                        .getOrElse { Pair("", emptyList()) },
                                    engine
                                ),
                                addEvents(engine, engine, tpd, lookalikes, segments)
                            )
                        }
                            .doFinally {
                                // Runs on completion, on error or on disposal, so the engine is
                                // released however the merged work ends.
                                engine.close()
                                // The scheduler is shut down after the engine is closed.
                                // unsubscribeOn below makes disposal itself run on this same
                                // scheduler.
                                engineFactory.engineScheduler.shutdown()
                            }
                            .unsubscribeOn(engineFactory.engineScheduler)
                    }
            }.subscribeOn(Schedulers.io())

    /**
     * Turns each created engine into the engine plus the third-party data, lookalikes and segments
     * that initialise used. addEvents later uses that data to skip values the engine already has.
     */
    private fun initializeEngine(): ObservableTransformer<SyncEngine, Tuple4<SyncEngine, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>> =
        ObservableTransformer { upstream ->
            upstream.flatMapSingle { engine ->
                sessionIdProvider.sessionIdObservable().firstOrError()
                    .flatMap { userIdAndSessionId ->
                        Singles.zip(
                            scriptProvider.script.firstOrError()
                                .logOnError(logger, "fetching script")
                                .logOnSuccess(logger) { "Fetched segment information" },
                            fetchSyncState(userIdAndSessionId.userId)
                                .doOnSuccess {
                                    // The segment processor is given the loaded query states and
                                    // events before user segments are read a few lines below, so
                                    // it can act on them first.
                                    segmentEventProcessor.updateQueryStates(userIdAndSessionId.userId, it.first)
                                    // Historic and new events are combined and deduplicated,
                                    // keeping the first occurrence of each. For example, historic
                                    // [a, b] and new [b, c] give [a, b, c].
                                    segmentEventProcessor.updateEvents(
                                        userIdAndSessionId.userId,
                                        it.second.historicEvents.toMutableList()
                                            .apply { addAll(it.second.newEvents) }
                                            .distinct()
                                    )
                                }
                                .flatMap { (queryStates, userEvents) ->
                                    segmentEventProcessor.userSegmentsObservable().firstOrError()
                                        .map { Triple(queryStates, userEvents, it) }
                                },
                            thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError(),
                            lookalikeProvider.lookalikeData().firstOrError(),
                            networkConnectivityProvider.networkStatus().firstOrError()
                                .map { it != ConnectivityStatusSource.Status.NOT_CONNECTED },
                            configProvider.configuration.firstOrError()
                                .map { it.eventsCacheSizeLimit }
                        ) { script, (queryStates, userEvents, segments), tpd, lookalikes, isOnline, maxCachedEvents ->
                            Tuple9(
                                script,
                                userIdAndSessionId,
                                queryStates,
                                userEvents,
                                tpd,
                                lookalikes,
                                segments,
                                isOnline,
                                maxCachedEvents
                            )
                        }
                            .observeOn(engine.scheduler())
                            .doOnSuccess { (script, userIdAndSessionId, queryStates, userEvents, tpd, lookalikes, segments, isOnline, maxCachedEvents) ->
                                metricTracker.trackTime(
                                    {
                                        // Unlike the script-reload path, historic and new events
                                        // are passed separately here, and the query states come
                                        // from fetchSyncState.
                                        engine.initialise(
                                            userIdAndSessionId.userId,
                                            userIdAndSessionId.sessionId,
                                            script,
                                            queryStates,
                                            userEvents.historicEvents.map { it.toEvent() },
                                            userEvents.newEvents.map { it.toEvent() },
                                            tpd,
                                            segments.second,
                                            lookalikes,
                                            maxCachedEvents
                                        )
                                    },
                                    { Metric.engineInitialisation(it) }
                                )
                                // Here the online status is tracked before the flush, so it is
                                // sent by this flush.
                                metricTracker.track(Metric.onlineStatus(isOnline))
                                // This flush sends both the timing and the online status recorded
                                // just above.
                                metricTracker.flush()
                                // Records the size of the stored state as it is when
                                // initialisation finishes.
                                updateMetric()

                                // Historic events are cached only when the fetch result asks for
                                // it, while new events are always inserted. Both inserts get the
                                // configured cache size limit.
                                if (userEvents.persistHistoricEvents) {
                                    // The spread operator passes the list as the vararg array that
                                    // insertEvents takes.
                                    eventDao.insertEvents(maxCachedEvents, *userEvents.historicEvents.toTypedArray())
                                }
                                eventDao.insertEvents(maxCachedEvents, *userEvents.newEvents.toTypedArray())
                                // Saves the latest fetched event time for this user, which the
                                // next fetch can start from.
                                latestFetchedEventTimeRepository.update(
                                    userIdAndSessionId.userId,
                                    userEvents.latestFetchedEventTime
                                )
                            }
                    }
                    .observeOn(Schedulers.io())
                    .map { (_, _, _, _, tpd, lookalikes, segments) ->
                        Tuple4(engine, tpd, lookalikes, segments)
                    }
            }
        }

    companion object
}
