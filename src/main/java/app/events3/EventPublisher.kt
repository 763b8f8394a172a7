/*
 * Sends events that are stored as pending to the tracking API in batches and writes each event's
 * outcome back to the store. A stream of (pending count, configuration) pairs decides when to
 * publish. Each time it fires, the pending events are queried, events already being sent are
 * skipped, and the rest are split into batches that are sent one after another. A shared set of
 * in-flight ids, locked on each access, is filled on query and emptied as each batch ends. A
 * failed batch is dropped from the stream, so later batches and later triggers still run.
 */
package app.events3

import com.welredor.android.event.api.EventApi
import com.welredor.android.event.api.model.TrackBatchEventResponse
import com.welredor.android.event.api.model.TrackEventBody
import common.isClientErrorCode
import common.isSuccessCode
import common.logOnError
import common.logOnNext
import common.logOnSuccess
import config.ConfigProvider
import app.events.EventStore
import ad.tracking.AdTrackingRepository
import ad.tracking.EventPublished
import debug.PublishFailure
import debug.PublishSuccess
import app.events2.EventEntity
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import app.metrics.ApiCallTracker
import app.metrics.Metric
import arrow.core.Either
import app.connectivity.NetworkErrorHandler
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The scope only runs the debug record inserts, and the returned Completable does not wait for
 * them.
 */
class EventPublisher(
  private val api: EventApi,
  private val dao: EventStore,
  private val networkErrorHandler: NetworkErrorHandler,
  private val metricTracker: ApiCallTracker,
  private val logger: Logger,
  private val configProvider: ConfigProvider,
  private val debugActionRecorder: AdTrackingRepository,
  private val scope: CoroutineScope
) {

  // Entry point for publishing events
  internal fun publishEvents(): Completable {
    // Ids of events currently being published, so the same event is not sent twice
    val publishingEventIds = LinkedHashSet<Long>()
    // This emits when either the pending count or the configuration changes. The debounce then
    // waits, for example 0 s at 50 pending with a batch size of 50, or 30 s at 10 pending with a
    // debounce of 30, and it restarts on each new pair.
    return io.reactivex.rxkotlin.Flowables.combineLatest(
        dao.observePendingCount(),
        configProvider.configuration.toFlowable(BackpressureStrategy.LATEST)
      )
      .distinctUntilChanged()
      .debounce { (eventCount, configuration) ->
        // No delay once the pending count reaches the batch size, otherwise the configured delay
        Flowable.timer(if (eventCount >= configuration.batchSize) 0L else configuration.debounceSeconds, TimeUnit.SECONDS)
      }
      // Publishing leaves the debounce timer's thread, which a racing new count can interrupt
      .observeOn(Schedulers.io())
      .filter {
        // Nothing to publish without pending events
        it.first > 0
      }
      .flatMapCompletable { (_, configuration) ->
        dao.queryPending()
          .map { allEvents ->
            synchronized(publishingEventIds) {
              // If ids 1 and 2 are in flight and the store returns 1, 2 and 3, only 3 is sent and
              // the set becomes {1, 2, 3}.
              val unsentEvents = allEvents.filter { !publishingEventIds.contains(it.eventId) }
              publishingEventIds.addAll(allEvents.map { it.eventId })
              unsentEvents
            }
          }
          .map { Pair(it, configuration) }
          .flatMapCompletable { (unsentEvents, config) ->
            Flowable.fromIterable(unsentEvents.chunked(config.batchSize))
              .filter { it.isNotEmpty() }
              .logOnNext(logger, "Attempting to publish events")
              .concatMap { events ->
                api.trackEvents(false, mapToTrackEventBody(events))
                  .doAfterTerminate {
                    synchronized(publishingEventIds) {
                      // Runs on both success and error, after the statuses are stored, so a failed
                      // batch becomes eligible again on a later query if its events are still pending.
                      publishingEventIds.removeAll(events.map { it.eventId })
                    }
                    // The batch size metric is recorded whatever the outcome of the call.
                    metricTracker.setEventListener(Metric.eventsBatchSizeTotal(events.size))
                  }
                  .compose(networkErrorHandler.handleErrors { "Error tracking events" })
                  .logOnError(logger, "publishing events")
                  .logOnSuccess(logger) {
                    "Published events with names (${events.map { event -> event.eventName }.distinct().joinToString(", ")}) (Accepted: ${it.count { response -> response.b() == 200 }} / ${it.size})"
                  }
                  .doOnError { throwable ->
                    if (throwable is HttpException && isClientErrorCode(throwable.code())) {
                      // For a client error code, the whole batch is stored as INVALID, which takes
                      // it out of the pending events.
                      events.forEach { dao.updateEventStatus(it.eventId, it.eventTime, "INVALID") }
                    } else {
                      // Failures that are neither I/O nor HTTP errors are also marked INVALID. I/O
                      // errors and HTTP errors that are not client errors leave the events
                      // pending, so they are queried again later.
                      if (throwable !is IOException && throwable !is HttpException) {
                        events.forEach { dao.updateEventStatus(it.eventId, it.eventTime, "INVALID") }
                      }
                      // This counts batches that got no usable response, whether or not they were
                      // marked INVALID.
                      metricTracker.setEventListener(Metric.eventsBatchNoResponseTotal(events.size))
                    }
                  }
                  .doOnSuccess {
                    // The debug records are inserted without waiting, so a slow insert does not
                    // hold up the next batch.
                    scope.launch {
                      debugActionRecorder.insertEventList(events.map { EventPublished.create(it, PublishSuccess) })
                    }
                  }
                  .doOnError { throwable ->
                    scope.launch {
                      // The code is null for failures that are not HTTP errors.
                      val code = (throwable as? HttpException)?.code()
                      debugActionRecorder.insertEventList(
                        events.map { EventPublished.create(it, PublishFailure(code, throwable.message ?: "")) }
                      )
                    }
                  }
                  .toMaybe()
                  .onErrorResumeNext { _: Throwable -> Maybe.empty<List<TrackBatchEventResponse>>() }
                  .flatMapObservable {
                    // This runs only on success, because errors were turned into an empty Maybe,
                    // which also lets concatMap move on to the next batch. Zip pairs events with
                    // responses by position and stops at the shorter list.
                    io.reactivex.rxkotlin.Observables.zip(Observable.fromIterable(events), Observable.fromIterable(it))
                      .doOnNext { (event, response) -> handleTrackResponse(event, response) }
                  }
                  .toFlowable(BackpressureStrategy.ERROR)
              }
              .ignoreElements()
          }
      }
  }

  /**
   * A null userId or sessionId throws while the request list is built, before the call and its
   * error handlers exist. The first segment list keeps only values that parse as Int, so ["3",
   * "x"] gives [3].
   */
  private fun mapToTrackEventBody(events: List<EventEntity>): List<TrackEventBody> =
    events.map { event ->
      TrackEventBody(
        event.userId ?: throw IllegalStateException("userId is null"),
        event.eventName,
        event.eventTime,
        event.sessionId ?: throw IllegalStateException("sessionId is null"),
        event.visitId,
        event.segments.mapNotNull { it.toIntOrNull() },
        event.segments,
        event.properties
      )
    }

  private fun handleTrackResponse(event: EventEntity, response: TrackBatchEventResponse) {
    // Each response holds a per-event result in a() and an HTTP status in b().
    when (val result = response.a()) {
      is Either.Right -> {
        val trackEventResponse = result.value
        // On success the stored status comes from the response body. A client error gives INVALID,
        // and any other code gives UNPUBLISHED.
        val status = when {
          isSuccessCode(response.b()) -> trackEventResponse.a()
          isClientErrorCode(response.b()) -> "INVALID"
          else -> "UNPUBLISHED"
        }
        // Only a successful response replaces the event time, using the time in the response.
        dao.updateEventStatus(
          event.eventId,
          if (isSuccessCode(response.b())) trackEventResponse.b() else event.eventTime,
          status
        )
      }
      is Either.Left -> {
        // A request error reported for a single event marks only that event as INVALID.
        val requestError = result.value
        logger.error { "Error publishing event with name \"${event.eventName}\":\n${requestError.c()}" }
        dao.updateEventStatus(event.eventId, event.eventTime, "INVALID")
      }
    }
  }
}
