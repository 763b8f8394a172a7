/*
 * Turns third-party segment maps into stored events, each tagged with the current user's query
 * segments. `process` seeds a latest-value subject with an initial (user id, query segments) pair
 * and then copies every update from the provider into it. `persistThirdPartyData` reads that
 * subject and uses the segments only when their user id matches the current session's user;
 * otherwise it falls back to an empty list. It then writes one event per data provider, capped by
 * the configured cache size, on the io scheduler. Calling `process` first is what gives persisted
 * events any query segments.
 */
package app.thirdparty

import android.annotation.SuppressLint
import app.context.ClientContextProvider
import app.events.EventStore
import app.events2.EventEntity
import app.events3.SessionProvider
import app.engine.sync.QuerySegmentsProvider
import app.report.ErrorReporter
import config.ConfigProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Date

internal class ThirdPartyEventStore(
    private val eventDao: EventStore,
    private val sessionIdProvider: SessionProvider,
    private val clientContextProvider: ClientContextProvider,
    private val configProvider: ConfigProvider,
    private val errorReporter: ErrorReporter,
) : ThirdPartyDataEventProcessor, ThirdPartyDataPersister {

    private val thirdPartyDataSubject: PublishSubject<Map<String, List<String>>> = PublishSubject.create()
    /**
     * Holds the latest (user id, query segments) pair and replays it to each new subscriber, which
     * is how `persistThirdPartyData` reads the current value without waiting.
     */
    private val querySegmentsSubject: BehaviorSubject<Pair<String, List<String>>> = BehaviorSubject.create()

    override fun process(
        initialQuerySegments: Pair<String, List<String>>,
        querySegmentsProvider: QuerySegmentsProvider,
    ): Completable {
        // Seeding before subscribing lets a persist call that runs before the provider's first
        // emission still find segments.
        querySegmentsSubject.onNext(initialQuerySegments)

        // Values are only forwarded, so the returned Completable finishes or fails exactly when
        // the provider's stream does.
        return querySegmentsProvider.observeQuerySegments()
            .doOnNext(querySegmentsSubject::onNext)
            .ignoreElements()
    }

    @SuppressLint("CheckResult")
    override fun persistThirdPartyData(thirdPartyData: Map<String, List<String>>) {
        // `firstOrError` takes the first (session, cache limit) pair and fails if either stream
        // completes before both have emitted.
        Observables
            .combineLatest(sessionIdProvider.getSession(), configProvider.configuration.map { it.eventsCacheSizeLimit })
            .firstOrError()
            .flatMap { (user, maxEvents) ->
                querySegmentsSubject.filter { it.first == user.getUserId() }.map { it.second }
                    .mergeWith(Observable.just(emptyList()))
                    .first(emptyList())
                    .map { querySegments -> toEvents(thirdPartyData, querySegments) }
                    .flatMap { events -> Single.fromCallable { eventDao.addEvents(maxEvents, *events.toTypedArray()) } }
            }
            .subscribeOn(Schedulers.io())
            .subscribeBy({
                // Failures are only reported and success is ignored, so callers get no signal
                // either way.
                errorReporter.report("Cannot persist third party data event", it)
            }, {})

        thirdPartyDataSubject.onNext(thirdPartyData)
    }

    /**
     * Each map entry becomes one event, so two providers give two events that share the same query
     * segments and carry null user, session and visit ids.
     */
    private fun toEvents(thirdPartyData: Map<String, List<String>>, querySegments: List<String>): List<EventEntity> =
        thirdPartyData.map { (dataProvider, segments) ->
            EventEntity(
                userId = null,
                name = "ThirdPartySegments",
                time = Date(System.currentTimeMillis()),
                sessionId = null,
                visitId = null,
                segments = querySegments,
                properties = mapOf(
                    "data_provider" to dataProvider,
                    "segments" to segments,
                    "client" to clientContextProvider.getClientContext()
                ),
                welredorId = "UNPUBLISHED"
            )
        }

    companion object
}
