/*
 * Builds and runs the SDK. Constructing Sdk sets up lazily created network, config and logging
 * services, then schedules initialize() on the io scheduler. initialize() polls configuration, and
 * each time the device-support result turns true it builds a RunningDependencies bundle and
 * publishes it. The mutable runningDependencies option is the shared hub: metric tracking, error
 * reporting, the current-state stores, sessionId and viewId delegate to it while it is Some, and
 * fall back to running untracked, logging locally, ignoring writes or returning null while it is
 * None. Host objects pass appStateManager, dependenciesHolder and metricTracker on to page, media,
 * event and identity tracking, and close() cancels the coroutine scope and disposes every Rx
 * subscription.
 */
package app.dependencies

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.ads.AdTracker
import app.api.ContextualEventTracker
import app.api.MediaTracker
import app.api.PageTracker
import app.engagement.SessionState as SessionOwner
import app.api.configureClient
import app.cohorts.CohortReporter
import app.cohorts.CohortSource
import app.cohorts.CohortTracker
import app.cohorts.DefaultCohortTracker
import app.cohorts.OverlayCohortTracker
import config.CachingConfigApi as ConfigFetcher
import config.ConfigProvider
import config.ConfigSync as ConfigProviderImpl
import config.DeviceSupportChecker.isDeviceSupported
import app.context.ClientContextProvider
import app.context.ClientContextProviderImpl
import app.context.ContextRecorder
import app.context.PlatformProvider
import app.data.NamedStore
import app.data.KeyValueStore as Repository
import app.data.PreferenceStore as RepositoryImpl
import app.data.UserAgentProvider
import app.dependencies.WelredorProviders.provideConfigStore as createConfigStore
import app.dependencies.WelredorProviders.provideDatabase as createDatabase
import sdk.jitter.JitterDelayCalculator as DelayCalculator
import app.engine.sync.EngineFactory
import app.identify.AliasProviderAdapter
import app.identify.AliasStorage
import app.memory.MemoryTrimObserver as AppStateListener
import app.memory.TrimMemoryController as AppStateManager
import app.memory.ForegroundSignal as AppStateProvider
import app.report.ErrorReporter
import app.logging.Logger
import app.logging.LoggerImpl
import app.metrics.WebBridgeCommand as ApiFunction
import app.metrics.ApiCallTracker as MetricTracker
import app.metrics.Metric
import app.metrics.MetricsUpdater
import app.metrics.RequestSizeInterceptor as NetworkMetricInterceptor
import app.connectivity.ConnectivityStatusSource as NetworkConnectivityProvider
import app.connectivity.ConnectivityObserver as NetworkConnectivityProviderImpl
import app.connectivity.RetryingErrorHandler as NetworkErrorHandler
import app.network.RequestHeadersInterceptor
import app.network.RequestTimingInterceptor
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.getOrElse
import arrow.core.some
import com.welredor.android.Alias
import com.welredor.android.EventProperties
import com.welredor.android.common.model.RequestError
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.config.api.ConfigApi
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.identity.AliasProvider
import com.welredor.android.metrics.SdkMetrics
import com.squareup.moshi.Moshi
import com.uber.rxdogtag.RxDogTag
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.net.SocketException
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asCompletable
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * engineFactoryCreator is called with the shared Moshi each time createDependencies runs,
 * jitterDistributor only feeds the DelayCalculator, and pollIntervalMillis only reaches the
 * network error handler; testMode is passed straight into RunningDependencies.
 */
class Sdk(
    private val context: Context,
    private val workspaceId: String,
    private val apiKey: String,
    private val aliasProviders: List<AliasProvider>,
    private val baseUrl: String,
    private val cdnBaseUrl: String,
    private val engineFactoryCreator: (Moshi) -> EngineFactory,
    private val pollIntervalMillis: Long,
    private val testMode: Boolean,
    private val jitterDistributor: (Long) -> Long
) : SessionOwner, Closeable {

    /**
     * Both lateinit fields are assigned only in createDependencies, and are reassigned each time
     * configuration switches to enabled; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var database: WelredorDb
    private lateinit var repository: Repository

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings; close() cancels
     * the whole scope, after which launch calls on it run nothing.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Snapshot returned by getMetrics(); it is replaced only through metricUpdater.
     */
    private var sdkMetricsVar: SdkMetrics = SdkMetrics.initial()

    private val metricUpdater = object : MetricsUpdater {
        override fun updateMetrics(func: SdkMetrics.() -> SdkMetrics?) {
            // The update runs against the current snapshot; a null result leaves the previous
            // snapshot in place.
            getMetrics().func()?.let { sdkMetricsVar = it }
        }
    }

    /**
     * Holds the initialize() subscription and the main reactive loop, so disposing it in close()
     * stops both.
     */
    private val disposables = CompositeDisposable()

    private val userAgentProvider by lazy { UserAgentProvider(platformProvider) }
    private val platformProvider by lazy { PlatformProvider(context) }
    private val clientContextProvider by lazy { ClientContextProviderImpl(userAgentProvider, platformProvider) }
    /**
     * Lazy because eventTrackingHost is declared further down; it is first read on
     * trackAdImpression, after construction has finished.
     */
    private val adTracker by lazy {
        AdTracker(eventTrackingHost.eventTracker(), clientContextProvider, errorReporter)
    }

    /**
     * Some only between the main loop enabling a configuration and the next disable. It is written
     * from the io thread that runs the loop and read by the delegating trackers, reporter and
     * stores below.
     */
    private var runningDependencies: Option<RunningDependencies> = None

    // Handles errors that RxJava could not deliver to a subscriber
    private val errorHandler: Consumer<in Throwable> = Consumer { e ->
        when (e) {
            is UndeliverableException ->
                errorReporter.report("UndeliverableException. Ignoring: " + e.message, e)
            is IOException, is SocketException ->
                errorReporter.report("Network exception. Ignoring: " + e.message, e)
            is InterruptedException ->
                errorReporter.report("InterruptedException. Ignoring: " + e.message, e)
            else -> {
                val thread = Thread.currentThread()
                // When the current thread has no uncaught-exception handler, the ?. call skips the
                // error and nothing further happens.
                thread.uncaughtExceptionHandler?.uncaughtException(thread, e)
            }
        }
    }

    private val metricTracker by lazy {
        object : MetricTracker {
            /**
             * With no running dependencies, func still runs and its result is returned, just
             * without tracking, so callers behave the same either way.
             */
            override fun <T> trackApiCall(name: ApiFunction, func: () -> T): T =
                runningDependencies
                    .map { it.metricTracker }
                    .fold({ func() }, { it.trackApiCall(name, func) })

            override fun <T> executeTracked(func: () -> T, metric: (Long) -> Metric): T =
                runningDependencies
                    .map { it.metricTracker }
                    .fold({ func() }, { it.executeTracked(func, metric) })

            /**
             * setEventListener and flush do nothing while runningDependencies is None.
             */
            override fun setEventListener(metric: Metric) {
                runningDependencies.map { it.metricTracker.setEventListener(metric) }
            }

            override fun flush() {
                runningDependencies.map { it.metricTracker.flush() }
            }
        }
    }

    /** While dependencies run, errors are recorded and published by them; otherwise only logged. */
    private val errorReporter by lazy {
        object : ErrorReporter {
            override fun report(message: String, throwable: Throwable?) {
                // fold takes its first lambda for None, which only logs, and its second for Some,
                // which hands the report to the running dependencies.
                runningDependencies.fold({ sdkLogger.error(throwable) { message } }, { it.errorReporter.report(message, throwable) })
            }
        }
    }

    private val delayCalculator by lazy {
        DelayCalculator(
            configProvider,
            Schedulers.computation(),
            errorReporter,
            jitterDistributor,
            System::currentTimeMillis
        )
    }

    /**
     * Held as a Lazy so the jitter end time is computed once, on first use, and the connectivity
     * provider and request-timing interceptor read the same value.
     */
    private val startupDelay: Lazy<Long> = lazy { delayCalculator.getJitterEndTimeInMs() }

    /**
     * 1048576 bytes is a 1 MiB HTTP cache under cacheDir/welredor, shared by the CDN and
     * CACHED_API clients.
     */
    private val cache by lazy { Cache(File(context.cacheDir, "welredor"), 1048576L) }

    private val sdkLogger by lazy { LoggerImpl() }

    private val moshi by lazy { MoshiProvider() }

    /**
     * The CDN endpoint type gives a cached client with no timing or metric interceptor, pointed at
     * cdnBaseUrl.
     */
    private val cdnRetrofit: Retrofit by lazy {
        getCdnRetrofitBuilder(EndpointType.CDN)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    private val networkConnectivityProvider: NetworkConnectivityProvider by lazy {
        NetworkConnectivityProviderImpl(context, errorReporter, scope, startupDelay, System::currentTimeMillis)
    }

    private val networkErrorHandler by lazy {
        // The Moshi adapter for RequestError goes to the handler together with pollIntervalMillis.
        val errorAdapter = moshi.adapter(RequestError::class.java)
        NetworkErrorHandler(networkConnectivityProvider, errorAdapter, sdkLogger, errorReporter, pollIntervalMillis)
    }

    /**
     * Because appStateManager below is not lazy and reads configProvider, this chain (config
     * store, cdnRetrofit, moshi, networkErrorHandler) is built during construction.
     */
    private val configProvider by lazy {
        val configStore = createConfigStore(context, moshi, errorReporter)
        val api = cdnRetrofit.create(ConfigApi::class.java)
        // Config is fetched through the CDN ConfigApi via the caching fetcher backed by
        // configStore.
        ConfigProviderImpl(workspaceId, ConfigFetcher(api, configStore), sdkLogger, networkErrorHandler)
    }

    /**
     * The literal arguments give the same result on every call; see isOverlayBuild.
     */
    private val overlayCohortTracker by lazy { OverlayCohortTracker(isOverlayBuild(), System::currentTimeMillis) }

    private val defaultCohortTracker by lazy { DefaultCohortTracker() }

    private val cohortTracker: CohortTracker by lazy {
        // cohortTracker and cohortSource are chosen by the same test, so the tracker that records
        // cohort changes is the same instance the reporter reads from.
        if (isOverlayBuild()) overlayCohortTracker else defaultCohortTracker
    }

    private val cohortSource: CohortSource by lazy {
        if (isOverlayBuild()) overlayCohortTracker else defaultCohortTracker
    }

    private val cohortReporter by lazy { CohortReporter(cohortSource) }

    /**
     * The block subscribes to the running dependencies' event processing, or to an
     * already-completed Completable when none run. It returns a Closeable that records metrics and
     * disposes that subscription.
     */
    val appStateManager = AppStateManager(configProvider) {
        metricUpdater.updateMetrics { this }
        // Errors in event processing are only reported; they do not end the subscription's owner
        // or the main loop.
        val disposable = runningDependencies
            .map { it.eventProcessing }
            .getOrElse { Completable.complete() }
            .subscribeBy(onError = { errorReporter.report("Error processing events", it) })
        Closeable {
            metricUpdater.updateMetrics { this }
            disposable.dispose()
        }
    }

    /**
     * Receives the dependencies only after the main loop has wired listeners and alias storage,
     * and is cleared to null on disable, failure or loop end.
     */
    private val dependenciesHolder = RunningDependenciesProviderImpl()

    /**
     * Properties initialise in declaration order, so each host reads appStateManager,
     * dependenciesHolder and earlier hosts only because they are declared above it.
     */
    private val contextRecorderHost = object : ContextRecorderHost {
        override val appStateProvider: AppStateProvider = appStateManager
        override val dependenciesProvider: RunningDependenciesProvider = dependenciesHolder
    }

    private val apiCallHost = object : ApiCallHost {
        override val contextRecorderHost: ContextRecorderHost = this@Sdk.contextRecorderHost
        override val metricTracker = this@Sdk.metricTracker
    }

    private val eventTrackingHost = object : EventTrackingHost {
        override val appStateProvider: AppStateProvider = appStateManager
        override val dependenciesProvider = dependenciesHolder
        override val metricTracker = this@Sdk.metricTracker
    }

    private val pageTrackerHost = object : PageTrackerHost {
        private var currentTracker: PageTracker? = null
        override val appStateProvider: AppStateProvider = appStateManager
        override val dependenciesProvider = dependenciesHolder
        override val metricTracker = this@Sdk.metricTracker
        override val eventTrackingHost = this@Sdk.eventTrackingHost
        override val configProvider = this@Sdk.configProvider
        override val contextRecorder = contextRecorderHost
        override val clientContextProvider: ClientContextProvider = this@Sdk.clientContextProvider
        override val logger: Logger = sdkLogger

        // Holding the host's monitor makes close-then-replace atomic. Registering a new tracker
        // always closes the previous one, and the debug line marks that the caller had not closed
        // it.
        override fun registerPageTracker(tracker: PageTracker) {
            synchronized(this) {
                currentTracker?.close()
                if (currentTracker != null) {
                    logger.debug { "Replacing a page tracker that was not closed" }
                }
                currentTracker = tracker
            }
        }

        override fun unregisterPageTracker(tracker: PageTracker) {
            synchronized(this) {
                // Clears the slot only when the same tracker is still registered, so unregistering
                // a tracker that was already replaced leaves the newer one in place.
                if (tracker == currentTracker) {
                    currentTracker = null
                }
            }
        }
    }

    private val mediaTrackerHost = object : MediaTrackerHost {
        private var currentTracker: MediaTracker? = null
        override val eventTrackingHost: EventTrackingHost = this@Sdk.eventTrackingHost
        override val configProvider: ConfigProvider = this@Sdk.configProvider
        override val contextRecorder: ContextRecorder = contextRecorderHost
        override val clientContextProvider: ClientContextProvider = this@Sdk.clientContextProvider
        override val logger: Logger = sdkLogger
        override val dependenciesProvider: RunningDependenciesProvider = dependenciesHolder
        override val metricTracker: MetricTracker = this@Sdk.metricTracker
        override val appStateProvider: AppStateProvider = appStateManager

        // Same pattern as page tracking, except that the replaced tracker is stopped rather than
        // closed.
        override fun registerMediaTracker(tracker: MediaTracker) {
            synchronized(this) {
                currentTracker?.stop()
                if (currentTracker != null) {
                    logger.debug { "Replacing a media tracker that was not stopped" }
                }
                currentTracker = tracker
            }
        }

        override fun unregisterMediaTracker(tracker: MediaTracker) {
            synchronized(this) {
                if (tracker == currentTracker) {
                    currentTracker = null
                }
            }
        }
    }

    private val identityHost = object : IdentityHost {
        override val appStateProvider: AppStateProvider = appStateManager
        override val dependenciesProvider = dependenciesHolder
        override val metricTracker = this@Sdk.metricTracker
    }

    /**
     * The cached values start null and are filled by the listeners in initialize(). The stores
     * forward to whichever RunningDependencies exist at call time.
     */
    private val currentState = object : CurrentStateHolder {
        override var segments: List<Int>? = null
        override var reactions: Map<String, List<Int>>? = null
        override var cohorts: List<String>? = null
        override var activations: Map<String, List<String>>? = null
        private val logger: Logger = sdkLogger
        override val segmentsStore = createStore<List<Int>>("CurrentSegments") {
            runningDependencies.map { it.segmentsStore }
        }
        override val reactionsStore = createStore<Map<String, List<Int>>>("CurrentReactions") {
            runningDependencies.map { it.reactionsStore }
        }
        override val cohortsStore = createStore<List<String>>("CurrentCohorts") {
            runningDependencies.map { it.cohortsStore }
        }
        override val activationsStore = createStore<Map<String, List<String>>>("CurrentActivations") {
            runningDependencies.map { it.activationsStore }
        }

        override val dependencies: Option<RunningDependencies>
            get() = runningDependencies
    }

    /**
     * All property initialisers above have run by now; initialize() then runs on an io thread, so
     * the constructor returns before any config is fetched.
     */
    init {
        sdkLogger.info { "Creating Welredor SDK" }
        RxDogTag.install()
        disposables.add(
            Completable.fromCallable { initialize() }
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = { flushSession("Error initialising welredor", it) })
        )
    }

    /**
     * Detaches alias storage from every provider and clears the published dependencies before
     * reporting, so trackers stop using a session that has failed; runningDependencies itself is
     * left as it is.
     */
    private fun flushSession(message: String, throwable: Throwable) {
        registerAliasStorage(null)
        dependenciesHolder.setDependencies(null)
        errorReporter.report(message, throwable)
        metricUpdater.updateMetrics { this }
    }

    private fun createDependencies(configuration: SdkConfiguration): RunningDependencies {
        // Installs the global Rx error handler only when none is set, so a handler the host app
        // already installed is kept.
        if (RxJavaPlugins.getErrorHandler() == null) {
            installErrorHandler()
        }
        database = createDatabase(context, configuration.storageKey)
        // Trimming runs on the calling io thread before the rest of the bundle is built, keeping
        // configuration.eventsToKeep events.
        if (configuration.trimEventsEnabled) {
            database.eventDao().trimEvents(configuration.eventsToKeep)
        }
        repository = RepositoryImpl(configuration.storageKey, context, moshi)

        // API and CACHED_API are built here with converters. The CDN builder is passed on unbuilt
        // so RunningDependencies can add its own converters, while the already-built cdnRetrofit
        // is reused as well.
        val apiRetrofit = getCdnRetrofitBuilder(EndpointType.API)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
        val cachedApiRetrofit = getCdnRetrofitBuilder(EndpointType.CACHED_API)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
        val cdnRetrofitBuilder = getCdnRetrofitBuilder(EndpointType.CDN)

        return RunningDependencies(
            workspaceId,
            context,
            apiRetrofit,
            cachedApiRetrofit,
            cdnRetrofit,
            cdnRetrofitBuilder,
            moshi,
            configProvider,
            userAgentProvider,
            platformProvider,
            networkConnectivityProvider,
            repository,
            database,
            metricUpdater,
            aliasProviders,
            sdkLogger,
            engineFactoryCreator(moshi),
            networkErrorHandler,
            clientContextProvider,
            clientContextProvider,
            testMode,
            configuration.batchSize,
            configuration.cacheSize,
            configuration.retryLimit,
            cohortTracker,
            scope
        )
    }

    /**
     * Flags are applied in a fixed order. For example, CACHED_API (authenticated, cached,
     * retryable) gets the shared cache, the timing interceptor, the headers interceptor and the
     * network metric interceptor, plus baseUrl; CDN gets only the cache and the headers
     * interceptor, plus cdnBaseUrl.
     */
    private fun getCdnRetrofitBuilder(type: EndpointType): Retrofit.Builder {
        val client = configureClient(
            OkHttpClient.Builder()
                .applyIf(type.isCached()) { it.cache(cache) }
                .applyIf(type.isCdn()) { it }
                .applyIf(type.isAuthenticated()) {
                    it.addInterceptor(RequestTimingInterceptor(startupDelay, System::currentTimeMillis))
                }
                .addInterceptor(
                    RequestHeadersInterceptor(userAgentProvider, platformProvider, apiKey, context.packageName ?: "")
                )
                .applyIf(type.isRetryable()) {
                    it.addNetworkInterceptor(NetworkMetricInterceptor(metricTracker))
                }
        ).build()
        val url = if (type.isAuthenticated()) baseUrl else cdnBaseUrl

        return Retrofit.Builder()
            .client(client)
            .baseUrl(url)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }

    private fun initialize() {
        // close() disposes the composite; an initialize() that runs after it (both run on io)
        // starts nothing, where the main loop it added would otherwise outlive close().
        if (disposables.isDisposed) return

        try {
            // Config polling and the reaction to config values run as one merged Completable, so
            // an error in either ends both and goes to flushSession.
            disposables.add(
                Completable.mergeArray(
                    configProvider.runPolling(),
                    configProvider.configuration
                        .map { Pair(requiresPackageCheck(it), it) }
                        .distinctUntilChanged { previous, current -> previous.first == current.first }
                        .switchMapCompletable { (enabled, config) ->
                            if (enabled) {
                                val dependencies = createDependencies(config)
                                // Set before the listeners start, so the metric tracker and error
                                // reporter delegate to the new bundle straight away.
                                runningDependencies = dependencies.some()
                                metricUpdater.updateMetrics { this }
                                // The cast throws ClassCastException when context is not an
                                // Application, which ends the loop through onError.
                                val application = context as Application
                                val appStateListener = AppStateListener(application, appStateManager)
                                // The holder is set in the last merged Completable. mergeArray
                                // subscribes to its sources in order, so setDependencies follows
                                // the earlier synchronous registrations.
                                Completable.mergeArray(
                                    Completable.fromCallable { registerAliasStorage(dependencies.aliasStorage) },
                                    appStateListener.trimEvents(),
                                    appStateManager.start(),
                                    listenForActivationsChanges(dependencies),
                                    listenForCohortChanges(dependencies),
                                    Completable.fromCallable { dependenciesHolder.setDependencies(dependencies) }
                                )
                            } else {
                                Completable.fromCallable {
                                    dependenciesHolder.setDependencies(null)
                                    registerAliasStorage(null)
                                    // Disabled support clears the holder, the alias storage and
                                    // runningDependencies, so the trackers fall back to their
                                    // no-dependency paths.
                                    runningDependencies = None
                                }
                            }
                        }
                )
                    .doFinally {
                        metricUpdater.updateMetrics { this }
                        dependenciesHolder.setDependencies(null)
                        registerAliasStorage(null)
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = { throwable ->
                        flushSession("Unhandled error in main reactive loop", throwable)
                    })
            )
        } catch (e: Throwable) {
            flushSession("Unhandled error starting main reactive loop", e)
        }
    }

    /**
     * Checks whether the current device is supported.
     */
    private fun requiresPackageCheck(configuration: SdkConfiguration): Boolean {
        // Missing package info is tolerated; the check then gets an empty version name.
        val packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        // The boolean returned is the result of the device-support check, which switches the main
        // loop between its enabled and disabled branches.
        return isDeviceSupported(
            Build.MANUFACTURER,
            Build.VERSION.RELEASE,
            context.packageName,
            packageInfo?.versionName ?: "",
            "1.8.1",
            configuration
        )
    }

    private fun listenForActivationsChanges(dependencies: RunningDependencies): Completable {
        // For activations {"a": ["3", "x"]}, reactions become {"a": [3]}, dropping ids that do not
        // parse as Int, while activations keep the strings as they were.
        return dependencies.activationsProvider.headers
            .onEach { activations ->
                currentState.updateReactions(
                    activations.mapValues { (_, ids) -> ids.mapNotNull { it.toIntOrNull() } }
                )
                currentState.updateActivations(activations)
            }
            .catch { errorReporter.report("Error listening for activations changes", it) }
            .launchIn(scope)
            .asCompletable(Dispatchers.IO)
    }

    private fun listenForCohortChanges(dependencies: RunningDependencies): Completable {
        // Each emission from either source recomputes the list. Segments [1, 2] with model cohorts
        // ["abc"] give cohorts ["1", "2", "abc"] and segments [1, 2]; a numeric model cohort would
        // be counted as a segment as well.
        return combine(
            dependencies.segments.asFlow(),
            dependencies.cohortsProvider.classificationModelCohorts()
        ) { segments, cohorts -> segments.map { it.toString() } + cohorts }
            .onEach { cohorts ->
                currentState.updateSegments(cohorts.mapNotNull { it.toIntOrNull() })
                currentState.updateCohorts(cohorts)
            }
            .onEach { cohortTracker.cohortsChanged(it) }
            .catch { errorReporter.report("Error listening for segment changes", it) }
            .launchIn(scope)
            .asCompletable(Dispatchers.IO)
    }

    private fun registerAliasStorage(aliasStorage: AliasStorage?) {
        // Passing null unregisters. Otherwise each provider gets its own adapter over the same
        // storage.
        aliasProviders.forEach { it.register(aliasStorage?.let { storage -> AliasProviderAdapter(storage, errorReporter) }) }
    }

    /**
     * Empties all on-device cached SDK information.
     */
    suspend fun clearPersistentData(): Result<Unit> {
        // The three steps run in order on IO, and the first exception skips the rest. If no
        // dependencies have been created yet, the lateinit repository throws, and that is reported
        // and returned as a failure.
        return withContext(Dispatchers.IO) {
            try {
                configProvider.refresh()
                repository.clear()
                database.clearAllTables()
                Result.success(Unit)
            } catch (e: Exception) {
                errorReporter.report("Error clearing persistent data", e)
                Result.failure(e)
            }
        }
    }

    override fun close() {
        // The global handler is removed only when it is still this instance, so a handler someone
        // else installed after it is left in place.
        if (RxJavaPlugins.getErrorHandler() == errorHandler) {
            RxJavaPlugins.setErrorHandler(null)
        }

        metricTracker.trackApiCall(ApiFunction.CLOSE) {
            // Cancelling first stops the activation and cohort listeners and any pending targeting
            // or clear-data coroutines before the Rx side is torn down.
            scope.cancel()
            // dispose() disposes every member, including this Completable, and any later add()
            // at once.
            disposables.add(
                Completable.fromCallable {
                    appStateManager.close()
                    disposables.dispose()
                }
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = { errorReporter.report("Error closing Welredor", it) })
            )
        }
    }

    /**
     * This does not wait. It reads only a value the session observable has already emitted, so
     * this returns null until then and also while no dependencies are running.
     */
    override fun sessionId(): String? {
        return when (val dependencies = runningDependencies) {
            is None -> null
            is Some -> {
                var id: String? = null
                // The subscription is disposed right after subscribing, so id is set only if the
                // observable emits synchronously on subscribe.
                dependencies.value.sessionIdProvider.sessionIdObservable()
                    .subscribe { id = it.sessionId }
                    .dispose()
                id
            }
        }
    }

    override fun viewId(): String? {
        // Returns null while runningDependencies is None; otherwise the view id provider gives the
        // result.
        return when (val dependencies = runningDependencies) {
            is None -> null
            is Some -> dependencies.value.viewIdProvider.viewId()
        }
    }

    private fun installErrorHandler() {
        RxJavaPlugins.setErrorHandler(errorHandler)
    }

    /**
     * Both sides are fixed literals that differ, so this always returns false and the default
     * cohort tracker is used.
     */
    private fun isOverlayBuild(): Boolean = "productionNormal".equals("overlay", ignoreCase = true)

    private fun OkHttpClient.Builder.applyIf(
        condition: Boolean,
        block: (OkHttpClient.Builder) -> OkHttpClient.Builder
    ): OkHttpClient.Builder = if (condition) block(this) else this

    /**
     * The provider is called on every get and store, so the store follows the current
     * dependencies. With none running, get returns null and store discards the value.
     */
    private fun <T> createStore(name: String, provider: () -> Option<NamedStore<T>>): NamedStore<T> {
        return object : NamedStore<T> {
            override val key: String = name

            override fun get(): T? = provider().orNull()?.get()

            override fun store(value: T?) {
                provider().orNull()?.store(value)
            }
        }
    }

    fun setLogLevel(logging: Boolean) {
        // Passes level 4 when logging is true and 5 otherwise.
        sdkLogger.setLevel(if (logging) 4 else 5)
    }

    fun identify(identity: String) {
        // Identifies with the lowest alias priority and no expiry.
        identifyWithExpiry(identity, Alias.LOWEST_PRIORITY, Alias.NEVER_EXPIRE)
    }

    fun identifyWithExpiry(identity: String, priority: Int?, expiry: Date?) {
        identityHost.setIdentity(identity, priority, expiry)
    }

    fun registerIdentities(aliases: List<Alias>) {
        identityHost.setIdentities(aliases)
    }

    fun trackUri(uri: Uri?) {
        apiCallHost.setUrl(uri)
    }

    fun trackEvent(event: String?) {
        apiCallHost.setTitle(event)
    }

    fun clearPersistentData(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        // Callbacks are posted to the main dispatcher. If close() has already cancelled scope, the
        // launched block does not run and neither callback fires.
        scope.launch(Dispatchers.IO) {
            clearPersistentData()
                .onSuccess { launch(Dispatchers.Main) { onSuccess() } }
                .onFailure { launch(Dispatchers.Main) { onFailure(it) } }
        }
    }

    fun trackPageUri(uri: Uri?) {
        apiCallHost.setReferrer(uri)
    }

    fun trackPage(properties: EventProperties?, title: String?, url: Uri?, referrer: Uri?): PageTracker {
        return pageTrackerHost.createPageTracker(properties, title, url, referrer)
    }

    fun trackMedia(
        durationMs: Long,
        properties: EventProperties?,
        title: String?,
        url: Uri?,
        referrer: Uri?
    ): MediaTracker {
        return mediaTrackerHost.createMediaTracker(durationMs, properties, title, url, referrer)
    }

    fun createEventTracker(): ContextualEventTracker {
        return eventTrackingHost.eventTrackerFor(clientContextProvider)
    }

    val currentCohorts: List<String>
        get() = currentState.cohortsOrEmpty()

    fun getMetrics(): SdkMetrics {
        return sdkMetricsVar
    }

    val currentReactions: Map<String, List<Int>>
        get() = currentState.reactionsOrEmpty()

    val currentSegments: List<Int>
        get() = currentState.segmentsOrEmpty()

    override fun currentUserId(): String {
        // An unknown user id is returned as an empty string, never null.
        return currentState.userId() ?: ""
    }

    override fun getCurrentActivations(): Map<String, List<String>> =
        currentState.activationsOrEmpty()

    override fun logger(): Logger = sdkLogger

    override fun recordGamTargeting(cohortIdsAttached: List<String>) {
        // Recording runs in scope, so after close() the targeting is not recorded.
        scope.launch {
            cohortTracker.recordTargeting("GAM", cohortIdsAttached)
        }
    }

    override fun <T> trackApiCall(name: ApiFunction, func: () -> T): T {
        return metricTracker.trackApiCall(name, func)
    }

    fun trackAdImpression(
        adId: String?,
        adPosition: Int?,
        creativeId: String?,
        lineItemId: String?,
        advertiserId: String?,
        adSize: Int?,
        adUnit: String?,
        targeting: List<Pair<String, String>>
    ) {
        adTracker.trackImpression(adId, adPosition, creativeId, lineItemId, advertiserId, adSize, adUnit, targeting)
    }

    override fun workspaceId(): String = workspaceId

    fun recordAppNexusTargeting(cohortIdsAttached: List<String>) {
        // Same as recordGamTargeting, with the "Xandr" label.
        scope.launch {
            cohortTracker.recordTargeting("Xandr", cohortIdsAttached)
        }
    }

    /**
     * Supported endpoint types
     */
    private enum class EndpointType(
        private val authenticated: Boolean,
        private val cached: Boolean,
        private val cdn: Boolean,
        private val retryable: Boolean
    ) {
        /**
         * CDN endpoint. These APIs are unauthenticated.
         */
        CDN(false, true, true, false),

        /**
         * A non-cached, authenticated endpoint.
         */
        API(true, false, false, true),

        /**
         * A cached, authenticated endpoint.
         */
        CACHED_API(true, true, false, true);

        /**
         * Each accessor returns its constructor flag; getCdnRetrofitBuilder reads all four to pick
         * the cache, interceptors and base URL.
         */
        fun isAuthenticated(): Boolean = authenticated
        fun isCached(): Boolean = cached
        fun isRetryable(): Boolean = retryable
        fun isCdn(): Boolean = cdn
    }

    companion object
}
