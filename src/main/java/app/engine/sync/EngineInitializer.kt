/*
 * Gathers what a new engine needs for its first sync and runs a tracked migration before passing
 * the engine on. From the first user and session id it starts six single-value sources: script,
 * segment data, servable data, lookalikes, connectivity and the events cache size limit. It waits
 * for all of them with Singles.zip and flattens them into one ten-component value. That value
 * feeds a MigrationSyncTask, a metrics flush, the online metric context and a state-count report.
 * The result holds the engine, servable data, lookalikes and segments, the order
 * EngineSessionStarter destructures.
 */
package app.engine.sync

import app.data.logOnError
import app.data.recoverWith
import app.metrics.MetricContext
import com.welredor.android.engine.model.LookalikeData
import io.reactivex.SingleSource
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers

internal class EngineInitializer(private val syncEngine: SyncEngine) : (WelredorEngine) -> SingleSource<out n5.k_2<WelredorEngine, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>> {
    /**
     * Only the first user and session id pair is used; an empty stream turns into an error through
     * firstOrError, so none of the sources below are started.
     */
    override operator fun invoke(engine: WelredorEngine): SingleSource<out n5.k_2<WelredorEngine, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>> =

        syncEngine.sessionIdProvider.sessionIds()
            .firstOrError()
            .flatMap { userIdAndSessionId ->
                val scriptData = syncEngine.scriptProvider.script
                    .firstOrError()
                    .recoverWith(
                        syncEngine.logger,
                        "fetching script"
                    )
                    .logOnError(
                        syncEngine.logger,
                        fetchedScripts
                    )

                // Segment data is read from this user's stored events and states, then passes
                // through the handler for this user and session and then segmentFlow; it must end
                // up with four components, which the zip destructures as queries, events, event
                // properties and segments.
                val segmentData = syncEngine.getEventsAndStatesFor(userIdAndSessionId.userId)
                    .j(syncEngine.segmentResultHandler(userIdAndSessionId))
                    .flatMap(syncEngine.segmentFlow)

                // Like the other sources here, only the first emission counts; any source that
                // errors or completes empty fails the whole zip.
                val servableData = syncEngine.thirdPartyDataProcessor.servable().firstOrError()
                val lookalikeData = syncEngine.lookalikeProvider.lookalikeData().firstOrError()

                // Any status other than NOT_CONNECTED counts as online.
                val isOnlineData = syncEngine.networkConnectivityProvider.status()
                    .firstOrError()
                    .map { it != NetworkConnectivityProvider.Status.NOT_CONNECTED }

                // Of the first configuration, only its events cache size limit is kept.
                val structureConfig = syncEngine.configProvider.configuration()
                    .firstOrError()
                    .map { it.eventsCacheSizeLimit }

                // Components are positional: scripts first, the user and session pair second,
                // servable sixth, lookalikes seventh and segments eighth, which the final map
                // relies on when it skips the first five with underscores.
                return@flatMap Singles.zip(
                    scriptData,
                    segmentData,
                    servableData,
                    lookalikeData,
                    isOnlineData,
                    structureConfig
                ) { scripts,
                    (queries, events, eventProperties, segmentsData),
                    servable,
                    lookalikes,
                    isOnline,
                    eventCacheSize ->
                    n5.i_2(
                        scripts,
                        userIdAndSessionId,
                        queries,
                        events,
                        eventProperties,
                        servable,
                        lookalikes,
                        segmentsData,
                        isOnline,
                        eventCacheSize
                    )
                }
                    .y(engine.singleScheduled)
                    .j { (script,
                          currentUserIdAndSessionId,
                          queryStates,
                          events,
                          eventProperties,
                          servable,
                          lookalikes,
                          segments,
                          isOnline,
                          eventCacheSize) ->
                        syncEngine.metricTracker.executeTracked(
                            MigrationSyncTask(
                                engine = engine,
                                scripts = script,
                                eventsData = events,
                                queriesData = queryStates,
                                syncEngine = syncEngine,
                                sessionIdWithUserId = currentUserIdAndSessionId,
                                eventPropertiesData = eventProperties,
                                servableData = servable,
                                segments = segments,
                                lookalikeData = lookalikes
                            ),
                            DirectMetricMapper
                        )

                        // This runs only after executeTracked has returned for the migration task,
                        // so the flush comes after anything that task recorded.
                        syncEngine.metricTracker.flush()
                        // Later metric events carry the online flag taken from the first
                        // connectivity status.
                        syncEngine.metricTracker.setEventPropertiesProvider(MetricContext.forOnlineState(isOnline))
                        syncEngine.reportStateCountFor()
                    }
            }
            .y(Schedulers.c())
            .map { (_, _, _, _, _, servable, lookalikes, segments) ->
                n5.k_2(engine, servable, lookalikes, segments)
            }
}
