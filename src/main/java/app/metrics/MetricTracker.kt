/*
 * Collects runtime metrics, keeps an in-memory SdkMetrics summary current and, for a sampled share
 * of users, writes each metric to storage. Every producer (flush, trackApiCall, executeTracked)
 * ends in setEventListener, which applies the metric to the summary and emits it on a
 * PublishSubject. track() subscribes to that subject and joins each metric with the latest
 * configuration, the user's chance, the event count and the segment count. It then persists the
 * metric on the io scheduler. Metrics emitted before track() is subscribed, or before every joined
 * source has emitted, are not persisted.
 */
package app.metrics

import android.os.Looper
import android.os.SystemClock
import arrow.core.None
import arrow.core.Some
import arrow.core.Tuple5
import arrow.core.toOption
import app.identify.UserIdProvider as ClientContext
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.engine.model.QueryState
import com.welredor.android.metrics.SdkMetrics
import com.welredor.android.metrics.SdkState
import config.ConfigProvider
import app.data.Repository
import app.events.EventStore
import app.identify.UserIdProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.metrics2.MetricDaoBase
import app.report.ErrorReporter
import java.util.Date

class MetricTracker(
    private val queryStatesObservable: Observable<Map<String, QueryState>>,
    private val configProvider: ConfigProvider,
    private val userIdProvider: UserIdProvider,
    private val metricChanceRepository: Repository<Pair<String, Int>>,
    private val eventDao: EventStore,
    private val metricDao: MetricDaoBase,
    private val clientContext: ClientContext,
    private val errorReporter: ErrorReporter,
    private val metricUpdater: MetricsUpdater,
    private val randomNumberFrom1To100GeneratorFunc: () -> Int,
    private val currentDateFunc: () -> Date
) : ApiCallTracker {
    /**
     * Emits only to current subscribers and buffers nothing, so track() must already be subscribed
     * for a metric to reach storage.
     */
    private val metricSubject = PublishSubject.create<Metric>()

    override fun flush() {
        // Record current memory usage
        val runtime = Runtime.getRuntime()
        // Bytes in use: the heap the runtime has reserved so far, minus the free part of it.
        val usedMemory = runtime.totalMemory() - runtime.freeMemory()
        setEventListener(Metric.heapMemoryBytesUsed(usedMemory))
        // Used share of the heap limit: 64 MB used with a 256 MB limit gives 0.25.
        setEventListener(Metric.heapMemoryLimitFractionUsed(usedMemory.toDouble() / runtime.maxMemory()))
    }

    internal fun track(): Completable {
        val config = configProvider.observeConfigSingle()
        val currentUserId = userIdProvider.observeUserId()
        // The chance is looked up again each time the user ID emits, so after a user switch the
        // new user's own roll is used.
        val chance = currentUserId.flatMapSingle { userId -> fetchChance(userId) }
        val totalCount = eventDao.observeEventCount().toObservable()

        // Counts the query states for which a() is true. startWith(0) lets withLatestFrom combine
        // before the first query-state map arrives.
        val totalSegments = queryStatesObservable.map { queryStates ->
            queryStates.values.count { it.a() }
        }.startWith(0)

        // withLatestFrom drops a metric unless config, chance and event count have each emitted at
        // least once. Any error ends the chain through onErrorComplete, and no later metrics are
        // persisted after that.
        return metricSubject.withLatestFrom(config, chance, totalCount, totalSegments) { m, c, ch, n, s ->
            Tuple5(m, c, ch, n, s)
        }.doOnNext {
            val totalEvents = it.fourth
            val segments = it.fifth
            // The segment and event totals refresh the in-memory summary before the metric is
            // written.
            metricUpdater.updateMetrics {
                it.copy(totalSegments = segments, totalEvents = totalEvents)
            }
        }.flatMapCompletable { (metric, configuration, userChance, totalEvents, segments) ->
            persistMetric(metric, userChance, segments, totalEvents, configuration)
        }.onErrorComplete()
    }

    /**
     * Times func with the monotonic clock, so wall-clock changes don't skew it. A duration is
     * recorded only when func returns, not when it throws, along with whether the call ran on the
     * main thread.
     */
    override fun <T> trackApiCall(name: WebBridgeCommand, func: () -> T): T {
        val start = SystemClock.elapsedRealtime()
        return func().also {
            val end = SystemClock.elapsedRealtime()
            setEventListener(Metric.functionCallDurationSeconds(name, end - start, Looper.myLooper() == Looper.getMainLooper()))
        }
    }

    private fun persistMetric(metric: Metric, chance: Int, totalSegments: Int, totalEvents: Int, configuration: SdkConfiguration) =
        Completable.fromAction {
            saveMetric(chance, configuration, totalEvents, totalSegments, metric)
        }.subscribeOn(Schedulers.io())

    private fun fetchChance(userId: String): Single<Int> =
        Single.fromCallable { fetchChanceValue(userId) }
            .subscribeOn(Schedulers.io())

    /**
     * create receives the elapsed milliseconds: a start of 1000 and an end of 1250 passes 250.
     */
    override fun <T> executeTracked(func: () -> T, create: (Long) -> Metric): T {
        val start = SystemClock.elapsedRealtime()
        return func().also {
            val end = SystemClock.elapsedRealtime()
            setEventListener(create(end - start))
        }
    }

    override fun setEventListener(
        metric: Metric
    ) {
        metricUpdater.updateMetrics { applyMetric(metric, it) }
        // Rx subjects need serialized onNext calls, and the lock lets metrics come from several
        // threads.
        synchronized(metricSubject) {
            metricSubject.onNext(metric)
        }
    }

    // Reuses the stored chance for this user, otherwise rolls and stores a new one
    private fun fetchChanceValue(userId: String): Int {
        // The repository holds a single pair. A roll stored for another user is ignored, and the
        // new user's roll then overwrites it.
        val storedChance = metricChanceRepository.get().toOption()
            .filter { it.first == userId }
            .map { it.second }

        return when (storedChance) {
            is None -> randomNumberFrom1To100GeneratorFunc().also {
                metricChanceRepository.write(
                    Pair(
                        userId,
                        it
                    )
                )
            }
            is Some -> storedChance.value
        }
    }

    /**
     * Converts seconds to milliseconds and truncates the fraction: 1.2345 becomes 1234.
     */
    private fun toMillis(value: Double): Long = (value * 1000).toLong()

    private fun saveMetric(
        chance: Int,
        configuration: SdkConfiguration,
        totalEvents: Int,
        totalSegments: Int,
        metric: Metric
    ) {
        // DAO failures are reported and swallowed here, so a failed write does not end the track()
        // stream.
        try {
            // Only sampled users store metrics, and only while below the storage limit
            if (chance <= configuration.metricsChance &&
                metricDao.count() < configuration.maxStoredMetrics) {
                // With metricsChance 25, only users who rolled 1 to 25 reach this write. With
                // maxStoredMetrics 500, writing stops once 500 rows exist.
                metricDao.addMetric(
                    totalSegments,
                    totalEvents,
                    clientContext.getUserId(),
                    metric.name,
                    metric.value,
                    metric.labels,
                    currentDateFunc()
                )
            }
        } catch (t: Throwable) {
            errorReporter.report("Cannot persist metric", t)
        }
    }

    private fun applyMetric(
        metric: Metric,
        metrics: SdkMetrics
    ): SdkMetrics? =
        when {
            // The initialisation-duration metric also marks the SDK as Running. Any name not
            // matched below yields null.
            metric.name == "sdk_initialisation_task_duration_seconds" -> {
                metrics.copy(
                    initialisationTaskDuration = toMillis(metric.value),
                    state = SdkState.Running
                )
            }

            metric.name == "sdk_events_querylanguage_seconds" -> {
                metrics.copy(
                    queryLanguageDuration = toMillis(metric.value)
                )
            }

            else -> null
        }
}
