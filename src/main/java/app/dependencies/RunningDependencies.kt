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
import app.engine.sync.EngineFactory
import app.events2.EventEntity
import app.events3.SessionIdProvider
import app.events3.UserIdAndSessionId
import app.identify.AliasPublisher
import app.identify.AliasStorage
import app.identify.AliasStorageImpl
import app.identify.UserIdRepository
import app.logging.Logger
import app.metrics.ApiCallTracker
import app.metrics.MetricTracker
import app.metrics.MetricsPublisher
import app.metrics.MetricsUpdater
import app.querystate.syncedKeys
import app.report.ErrorReporter
import classification.noop.NoOpClmProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.welredor.android.EventProperties
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.engine.model.QueryState
import com.welredor.android.identity.AliasProvider
import com.welredor.android.identify.api.IdentifyApi
import com.welredor.android.metrics.api.MetricApi
import config.ConfigProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Type
import java.util.Date
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Retrofit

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
    val errorReporter = ErrorReporter { message, throwable -> logger.error(throwable) { message } }

    private val stateValues = StateValueFactory(repository, moshi, errorReporter)

    val userIdProvider = UserIdRepository(
        KeyedStateValue("UserId", stateValues.stringAdapter()), logger,
        object : dm.a_2<String> { override fun w(): String = IdGenerator.generateId() })

    /** The query engine's states; none until an engine runs. */
    val queryStates: Observable<Map<String, QueryState>> = BehaviorSubject.createDefault(emptyMap())

    private val metricChance = KeyedStateValue(
        "MetricChance",
        StateValue<Pair<String, Int>>(repository, errorReporter,
            { raw -> raw.substringBeforeLast(':') to raw.substringAfterLast(':').toInt() },
            { "${it.first}:${it.second}" })
    )

    private val metrics = MetricTracker(
        queryStates, configProvider, userIdProvider, metricChance, database.eventDao(),
        database.metricDao(), userIdProvider, errorReporter, metricsUpdater,
        { Random.nextInt(1, 101) }, { Date() }
    )

    val metricTracker: ApiCallTracker = metrics

    private val adTrackingRepository = InMemoryAdRepository()

    private val metricsPublisher = MetricsPublisher(
        apiRetrofit.create(MetricApi::class.java), database.metricDao(), networkErrorHandler, logger,
        configProvider, true, platformProvider)

    private val aliasPublisher = AliasPublisher(
        apiRetrofit.create(IdentifyApi::class.java), database.aliasDao(), userIdProvider, networkErrorHandler,
        logger, adTrackingRepository, scope)

    /**
     * The work that runs while these dependencies do: tracking and publishing metrics, and
     * publishing the stored aliases.
     */
    val eventProcessing: Completable =
        Completable.mergeArray(metrics.track(), metricsPublisher.publish(), aliasPublisher.publishAliases())

    val aliasStorage: AliasStorage = AliasStorageImpl(
        database.aliasDao(), errorReporter, logger, adTrackingRepository, scope, System::currentTimeMillis)

    private val clmProvider = NoOpClmProvider()

    val activationsProvider = ActivationsProviderImpl(configProvider, clmProvider, clmProvider, queryStates)

    val cohortsProvider = clmProvider

    /** Segment ids: the query states' synced keys that are numbers. */
    val segments: Observable<List<Int>> = queryStates.map { states -> states.syncedKeys.mapNotNull { it.toIntOrNull() } }

    /** Sessions start with the event pipeline's session manager; none is open before it runs. */
    val sessionIdProvider = SessionIdProvider { Observable.never<UserIdAndSessionId>() }

    val viewIdProvider: ClientContextProvider = clientContextProvider

    val segmentsStore: NamedStore<List<Int>> =
        namedStore("CurrentSegments", Types.newParameterizedType(List::class.java, Integer::class.java))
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
     * Stores one tracked event for the current user, keeping at most cacheSize events. The write
     * runs off the caller's thread, as the database takes no main-thread writes.
     */
    fun storeEvent(name: String, properties: EventProperties?, viewId: String?) {
        val entity = EventEntity(
            0L, userIdProvider.userId, name, Date(), null, viewId, emptyList(),
            properties?.toMutableMap() ?: emptyMap<String, Any?>(), workspaceId
        )
        scope.launch(Dispatchers.IO) {
            try {
                database.eventDao().addEvents(cacheSize, entity)
            } catch (e: Exception) {
                errorReporter.report("Error storing event $name", e)
            }
        }
    }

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
}
