/*
 * Builds the SDK's working parts over one KeyValueStore and one Room database, and exposes the
 * ones the host interfaces use. Fields are built in declaration order and each takes earlier ones,
 * so moving one above a field it reads would hand it null. Tracked events go from storeEvent into
 * the event DAO, then through the aggregator and processor to the sync engine. The sync engine's
 * query states fill queryStatesSubject, which feeds metrics, activations and segments.
 * eventProcessing merges the parts' long-running Completables.
 */
package app.dependencies

import ad.tracking.InMemoryAdRepository
import android.content.Context
import app.activations.ActivationsProviderImpl
import app.cohorts.CohortTracker
import app.connectivity.ConnectivityStatusSource
import app.connectivity.NetworkErrorHandler
import app.context.ClientContextProvider
import app.context.ContextRecorder
import app.context.PlatformProvider
import app.data.KeyValueStore
import app.data.KeyedStateValue
import app.data.NamedStore
import app.data.StateValue
import app.data.StateValueFactory
import app.data.UserAgentProvider
import app.data.StateKey
import app.engine.sync.DeviceIdProviderImpl
import app.engine.sync.EngineFactory
import app.engine.sync.ScriptFetcher
import app.engine.sync.ScriptProvider
import app.engine.sync.SyncEngine
import app.events2.EventEntity
import app.events3.EventAggregatorImpl
import app.events3.EventProcessor
import app.events3.EventPropertiesEnricher
import app.events3.EventPublisher
import app.events3.GeoIspRepository
import app.events3.ProcessedEventsSubscriber
import app.events3.SegmentEventProcessor
import app.events3.SessionIdProvider
import app.events3.SessionManager
import app.events3.WatsonRepository
import app.identify.AliasPublisher
import app.identify.AliasStorage
import app.identify.AliasStorageImpl
import app.identify.UserIdRepository
import app.logging.Logger
import app.lookalike.LookalikeProvider
import app.lookalike.LookalikeRepositoryImpl
import app.metrics.ApiCallTracker
import app.metrics.MetricTracker
import app.metrics.MetricsPublisher
import app.metrics.MetricsUpdater
import app.querystate.syncedKeys
import app.report.ErrorReporter
import app.thirdparty.ThirdPartyDataProcessor
import app.thirdparty.ThirdPartyEventStore
import app.thirdparty.ThirdPartyUsagePublisher
import classification.noop.NoOpClmProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.welredor.android.EventProperties
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.engine.model.QueryState
import com.welredor.android.event.api.EventApi
import com.welredor.android.event.api.WatsonApi
import com.welredor.android.event.api.model.ClientInfo
import com.welredor.android.identity.AliasProvider
import com.welredor.android.identify.api.IdentifyApi
import com.welredor.android.internal.errorreporting.api.ErrorsApi
import com.welredor.android.lookalike.api.LookalikeDataApi
import com.welredor.android.metrics.api.MetricApi
import com.welredor.android.state.api.QueryStateApi
import com.welredor.android.thirdparty.api.ThirdPartyDataApi
import config.ConfigProvider
import errorreporting.ErrorPublisher
import errorreporting.ErrorReporterImpl
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Type
import java.util.Date
import jallelia.DefaultLegacyStateSynchroniser
import jallelia.StateSynchronizer
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxCompletable
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * What the SDK runs on once a configuration enables it: its stores, user id, aliases, metrics and
 * activations, built over the configuration's storage. Sdk builds one per enabling configuration.
 */
class RunningDependencies(
    val workspaceId: String,
    val context: Context,
    val apiRetrofit: Retrofit,
    val cachedApiRetrofit: Retrofit,
    val cdnRetrofit: Retrofit,
    val cdnRetrofitBuilder: Retrofit.Builder,
    val moshi: Moshi,
    val configProvider: ConfigProvider,
    val userAgentProvider: UserAgentProvider,
    val platformProvider: PlatformProvider,
    val networkConnectivityProvider: ConnectivityStatusSource,
    val repository: KeyValueStore,
    val database: WelredorDb,
    val metricsUpdater: MetricsUpdater,
    val aliasProviders: List<AliasProvider>,
    val logger: Logger,
    val engineFactory: EngineFactory,
    val networkErrorHandler: NetworkErrorHandler,
    val clientContextProvider: ClientContextProvider,
    val clientContext: ContextRecorder,
    val testMode: Boolean,
    val batchSize: Int,
    val cacheSize: Int,
    val retryLimit: Int,
    val cohortTracker: CohortTracker,
    val scope: CoroutineScope
) {
    /** Records the SDK's errors (within the configured quota) for the error publisher, after logging them. */
    private val errorRecorder: ErrorReporter by lazy {
        // Lazy so it is built at the first report: it takes userIdProvider, which is declared
        // below and would still be null here. The version name is null when the package lookup
        // throws.
        ErrorReporterImpl(
            errorreporting.ErrorReporter.create(database.errorDao(), configProvider, System::currentTimeMillis),
            userIdProvider, ScriptProvider { scriptFetcher.scriptStream }, platformProvider, context.packageName,
            runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull(),
            android.os.Build.MANUFACTURER, android.os.Build.VERSION.RELEASE, logger, scope,
            currentTimeFunc = System::currentTimeMillis
        )
    }

    /**
     * Every part gets this reporter, so each error is logged and then recorded into
     * database.errorDao(), which errorPublisher sends from.
     */
    val errorReporter: ErrorReporter = ErrorReporter { message, throwable ->
        logger.error(throwable) { message }
        errorRecorder.report(message, throwable)
    }

    /**
     * This factory works over the same KeyValueStore as every StateKey flow and named store here,
     * so literal keys such as "MetricChance" share one text store with those keys.
     */
    private val stateValues = StateValueFactory(repository, moshi, errorReporter)

    /**
     * This one instance goes to the error recorder, metrics (twice), alias publisher and session
     * manager.
     */
    val userIdProvider = UserIdRepository(
        StateKey.UserIdKey.createFlow(stateValues), logger,
        object : dm.a_2<String> { override fun w(): String = IdGenerator.generateId() })

    /** The query engine's states of the current user, as the sync engine publishes them. */
    private val queryStatesSubject = BehaviorSubject.create<Pair<String, Map<String, QueryState>>>()

    /** The query engine's states; none until an engine runs. */
    val queryStates: Observable<Map<String, QueryState>> = queryStatesSubject.map { it.second }

    /**
     * Stored as "text:number", split at the last colon: "abc:42" reads as ("abc", 42) and "a:b:7"
     * as ("a:b", 7). A number part that fails toInt throws inside decode, and StateValue reports
     * that and returns null.
     */
    private val metricChance = KeyedStateValue(
        "MetricChance",
        StateValue<Pair<String, Int>>(repository, errorReporter,
            { raw -> raw.substringBeforeLast(':') to raw.substringAfterLast(':').toInt() },
            { "${it.first}:${it.second}" })
    )

    /**
     * The draw lambda yields 1 to 100 inclusive, because nextInt's upper bound is exclusive.
     * queryStates emits nothing until the sync engine publishes, since the subject starts with no
     * value.
     */
    private val metrics = MetricTracker(
        queryStates, configProvider, userIdProvider, metricChance, database.eventDao(),
        database.metricDao(), userIdProvider, errorReporter, metricsUpdater,
        { Random.nextInt(1, 101) }, { Date() }
    )

    /**
     * The same MetricTracker, handed out only as an ApiCallTracker.
     */
    val metricTracker: ApiCallTracker = metrics

    /**
     * This one instance is shared by the alias publisher, event aggregator, event publisher and
     * alias storage.
     */
    private val adTrackingRepository = InMemoryAdRepository()

    private val metricsPublisher = MetricsPublisher(
        apiRetrofit.create(MetricApi::class.java), database.metricDao(), networkErrorHandler, logger,
        configProvider, true, platformProvider)

    /**
     * Reads the aliases table that aliasStorage writes; the sync engine drives its publishing.
     */
    private val aliasPublisher = AliasPublisher(
        apiRetrofit.create(IdentifyApi::class.java), database.aliasDao(), userIdProvider, networkErrorHandler,
        logger, adTrackingRepository, scope)

    /**
     * This one device-id provider is shared by both state synchronisers and the sync engine.
     */
    private val deviceIdProvider =
        DeviceIdProviderImpl(StateKey.DeviceIdKey.createFlow(stateValues)) { IdGenerator.generateId() }

    /**
     * Keeps last activity time and session id as stored values, and also serves as
     * sessionIdProvider.
     */
    private val sessionManager = SessionManager(
        StateKey.LastActivityTimestampKey.createFlow(stateValues), StateKey.SessionIdKey.createFlow(stateValues),
        userIdProvider, configProvider, logger, { IdGenerator.generateId() }, System::currentTimeMillis)

    /** Stored events without a user are read in batches and handed to the event processor. */
    private val eventAggregator = EventAggregatorImpl(database.eventDao(), adTrackingRepository, scope)

    /**
     * Consumes the aggregator's events. Its eventStream is written back to the event DAO only
     * while eventProcessing holds processedEventsSubscriber open.
     */
    private val eventProcessor = EventProcessor(sessionManager, metrics, eventAggregator.events, logger)

    private val processedEventsSubscriber = ProcessedEventsSubscriber(logger)

    /**
     * The Scalars converter lets script return the response body as a plain String. scriptStream
     * feeds both the sync engine and the error recorder.
     */
    private val scriptFetcher = ScriptFetcher(
        workspaceId, StateKey.ScriptKey.createFlow(stateValues), configProvider, networkErrorHandler,
        cdnRetrofitBuilder.addConverterFactory(ScalarsConverterFactory.create()).build().create(ScriptApi::class.java)::script)

    private val lookalikes = LookalikeRepositoryImpl(
        workspaceId, cachedApiRetrofit.create(LookalikeDataApi::class.java), sessionManager,
        StateKey.LookalikeDataKey.createFlow(stateValues), networkErrorHandler)

    /** No third-party data provider is set up in this SDK build, so the user has none. */
    private val thirdPartyData = object : ThirdPartyDataProcessor {
        // Emits one empty map and completes; process and refresh complete at once.
        override fun thirdPartyDataObservable(): Observable<Map<String, List<String>>> = Observable.just(emptyMap())
        override fun process(): Completable = Completable.complete()
        override fun refresh(): Completable = Completable.complete()
    }

    private val queryStateApi = apiRetrofit.create(QueryStateApi::class.java)

    /**
     * A single flow instance, passed to both StateSynchronizer and SyncEngine, so they share one
     * stored value.
     */
    private val externalStates = StateKey.ExternalQueryStatesKey.createFlow(stateValues)

    /**
     * Publishes each user's query states into queryStatesSubject, which is the only source of
     * queryStates and so of segments and activations.
     */
    private val syncEngine = SyncEngine(
        moshi, queryStatesSubject, sessionManager, ScriptProvider { scriptFetcher.scriptStream }, configProvider,
        StateSynchronizer(StateKey.LastSentStateKey.createFlow(stateValues), externalStates, deviceIdProvider,
            configProvider, queryStateApi, networkErrorHandler, metrics, System::currentTimeMillis),
        DefaultLegacyStateSynchroniser(StateKey.MigratedLegacyQueryStatesKey.createFlow(stateValues),
            deviceIdProvider, queryStateApi, networkErrorHandler),
        eventProcessor,
        SegmentEventProcessor(database.eventDao(), sessionManager, clientContextProvider, configProvider, logger),
        LookalikeProvider { lookalikes.lookalikeUpdates }, thirdPartyData,
        ThirdPartyEventStore(database.eventDao(), sessionManager, clientContextProvider, configProvider, errorReporter),
        database.eventDao(), aliasPublisher,
        StateKey.InternalQueryStatesKey.createFlow(stateValues), StateKey.QueryStatesKey.createFlow(stateValues),
        externalStates, networkConnectivityProvider, metrics, errorReporter, logger, engineFactory, deviceIdProvider,
        // Only the script engine reads the entropy; the query (logic) engine is the one that runs.
        0, true
    )

    private val eventApi = apiRetrofit.create(EventApi::class.java)

    /** Fills the geo/ISP and text-analysis placeholders of tracked events' properties. */
    private val propertiesEnricher = EventPropertiesEnricher(
        GeoIspRepository(eventApi, System::currentTimeMillis), WatsonRepository(cachedApiRetrofit.create(WatsonApi::class.java)),
        configProvider, networkErrorHandler, logger)

    /**
     * Sends the errors recorded in database.errorDao(); eventProcessing runs its suspend publish
     * on Dispatchers.IO.
     */
    private val errorPublisher = ErrorPublisher(database.errorDao(), apiRetrofit.create(ErrorsApi::class.java), networkErrorHandler, logger)

    private val thirdPartyUsagePublisher = ThirdPartyUsagePublisher(
        apiRetrofit.create(ThirdPartyDataApi::class.java), database.tpdUsageDao(), networkConnectivityProvider,
        networkErrorHandler, logger)

    /**
     * Publishes from the same event DAO that storeEvent fills.
     */
    private val eventPublisher = EventPublisher(
        eventApi, database.eventDao(), networkErrorHandler, metrics, logger,
        configProvider, adTrackingRepository, scope)

    /**
     * The work that runs while these dependencies do: tracking and publishing metrics; sessions;
     * the script and lookalike data; the sync engine, which processes the stored events and
     * publishes the stored aliases; writing processed events back; and publishing events, the
     * recorded errors and third-party data usage.
     */
    val eventProcessing: Completable = Completable.mergeArray(
        metrics.track(), metricsPublisher.publish(), sessionManager.trackSessions(), scriptFetcher.runSync(),
        lookalikes.run(), syncEngine.run(), eventPublisher.publishEvents(),
        rxCompletable(Dispatchers.IO) { errorPublisher.publish() }, thirdPartyUsagePublisher.publish(),
        Completable.using(
            { processedEventsSubscriber.start2(eventProcessor.eventStream, database.eventDao()) },
            { Completable.never() },
            { it.dispose() })
    )

    /**
     * Writes through database.aliasDao(), whose INSERT OR REPLACE overwrites a tag's row;
     * IdentityHost stores aliases here.
     */
    val aliasStorage: AliasStorage = AliasStorageImpl(
        database.aliasDao(), errorReporter, logger, adTrackingRepository, scope, System::currentTimeMillis)

    /**
     * One no-op instance fills both provider arguments below and also serves as cohortsProvider.
     */
    private val clmProvider = NoOpClmProvider()

    val activationsProvider = ActivationsProviderImpl(configProvider, clmProvider, clmProvider, queryStates)

    val cohortsProvider = clmProvider

    /** Segment ids: the query states' synced keys that are numbers. */
    val segments: Observable<List<Int>> = queryStates.map { states -> states.syncedKeys.mapNotNull { it.toIntOrNull() } }

    /** The session manager's sessions; none is open before it runs. */
    val sessionIdProvider: SessionIdProvider = sessionManager

    /**
     * The same object as clientContextProvider.
     */
    val viewIdProvider: ClientContextProvider = clientContextProvider

    /**
     * Integer::class.java is the boxed type; Kotlin's Int::class.java is primitive int, which
     * cannot be a List type argument. Stored as JSON such as [3,7].
     */
    val segmentsStore: NamedStore<List<Int>> =
        namedStore("CurrentSegments", Types.newParameterizedType(List::class.java, Integer::class.java))
    /**
     * Stored as JSON such as {"a":[1,2]}.
     */
    val reactionsStore: NamedStore<Map<String, List<Int>>> = namedStore(
        "CurrentReactions",
        Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(List::class.java, Integer::class.java))
    )
    val cohortsStore: NamedStore<List<String>> =
        namedStore("CurrentCohorts", Types.newParameterizedType(List::class.java, String::class.java))
    val activationsStore: NamedStore<Map<String, List<String>>> = namedStore(
        "CurrentActivations",
        Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(List::class.java, String::class.java))
    )

    /**
     * Stores one tracked event, keeping at most cacheSize events, once its properties' placeholders
     * are filled and the client (platform and page) attached. It has no user yet: the event
     * processor stamps user, session and segments, and it stays unpublished until sent. The write
     * runs off the caller's thread, as the database takes no main-thread writes.
     */
    fun storeEvent(name: String, properties: EventProperties?, viewId: String?) {
        // Taken before enrichment, so the event keeps the time it was tracked rather than the time
        // enrichment finishes.
        val time = Date()
        // The url is read now, so a later page change does not alter this event.
        val client = ClientInfo(platformProvider.platform().code, clientContextProvider.getClientContext()["url"] as String?)
        // The write runs only on success; on failure nothing is stored and the error is reported
        // with the event's name.
        propertiesEnricher.enrich(properties, client).subscribeBy(
            onSuccess = { enriched ->
                database.eventDao().addEvents(
                    cacheSize, EventEntity(0L, null, name, time, null, viewId, emptyList(), enriched, "UNPUBLISHED"))
            },
            onError = { errorReporter.report("Error storing event $name", it) }
        )
    }

    /**
     * get returns null both for a missing key and for text that fails to decode, and StateValue
     * reports the second case.
     */
    private fun <T> namedStore(name: String, type: Type): NamedStore<T> {
        val stored = KeyedStateValue(name, stateValues.adapter<T>(type))
        return object : NamedStore<T> {
            override val key: String = name
            override fun get(): T? = stored.get()
            override fun store(value: T?) {
                // A null value keeps what is stored.
                if (value != null) stored.write(value)
            }
        }
    }

    /** The workspace's engine script, on the CDN. */
    private interface ScriptApi {
        /**
         * The path is relative to the CDN base URL: workspace "w1" requests
         * workspaces/w1/script.json.
         */
        @GET("workspaces/{workspaceId}/script.json")
        fun script(@Path("workspaceId") workspaceId: String): Single<String>
    }
}
