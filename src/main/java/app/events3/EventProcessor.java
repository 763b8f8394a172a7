/*
 * Drives stored event batches through a send pipeline and republishes the results. process3 runs
 * the upstream through applyPipeline and pushes every output batch into a PublishSubject that
 * getEventStream exposes. Inside the pipeline, empty batches and ids already in flight are
 * dropped. Each batch is then paired with the latest user and session, the segments for that user
 * are fetched, and the batch goes to the EventSink on the engine scheduler. Then, on the io
 * scheduler, its ids are released and the events are copied with user, session and segments. Every
 * pipeline built from one instance shares the in-flight id set.
 */
package app.events3;

import com.welredor.android.common.moshi.DateAdapter;
import com.welredor.android.engine.model.Event;

import app.data.RxUtils;
import app.engine.sync.EngineScheduler;
import app.engine.sync.EventSink;
import app.engine.sync.QuerySegmentsProvider;
import app.events2.EventEntity;
import app.logging.Logger;
import app.metrics.ApiCallTracker;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleSource;
import io.reactivex.rxkotlin.Observables;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import tuple.EngineTuple;

public final class EventProcessor {
  private final SessionProvider sessionIdProvider;
  private final ApiCallTracker metricTracker;
  private final Observable<List<EventEntity>> eventSource;
  private final Logger logger;
  /**
   * process3 pushes each processed batch into this subject. Because it is a PublishSubject, a
   * subscriber sees only batches emitted after it subscribes, with no replay.
   */
  private final PublishSubject<List<EventEntity>> eventSubject;
  /**
   * The same subject typed as a plain Observable, so readers of getEventStream cannot push batches
   * into it.
   */
  private final Observable<List<EventEntity>> eventStream;
  /**
   * Holds the ids of events that have passed the incoming filter and are not yet released. It is
   * touched only while synchronized on the set itself, because the filter runs on the upstream's
   * thread and the release runs on the io scheduler.
   */
  private final Set<Long> processedEventIds = new LinkedHashSet();

  public EventProcessor(SessionProvider sessionIdProvider, ApiCallTracker metricTracker, Observable<List<EventEntity>> eventSource, Logger logger) {
    Intrinsics.checkNotNullParameter(sessionIdProvider, "sessionIdProvider");
    Intrinsics.checkNotNullParameter(metricTracker, "metricTracker");
    Intrinsics.checkNotNullParameter(eventSource, "eventSource");
    Intrinsics.checkNotNullParameter(logger, "logger");
    this.sessionIdProvider = sessionIdProvider;
    this.metricTracker = metricTracker;
    this.eventSource = eventSource;
    this.logger = logger;
    PublishSubject<List<EventEntity>> eventSubject = PublishSubject.create();
    Intrinsics.checkNotNullExpressionValue(eventSubject, "create()");
    this.eventSubject = eventSubject;
    this.eventStream = eventSubject;
  }

  /**
   * The time becomes a date string through DateAdapter's toDateString. The session id comes from
   * the parameter, not from the entity.
   */
  private final Event toEvent(EventEntity event, String sessionId) {
    return new Event(
        event.getName(),
        event.getProperties(),
        DateAdapter.a.toDateString(event.getTime()),
        sessionId,
        event.getVisitId()
    );
  }

  /**
   * Nothing is processed until the returned Completable is subscribed. It completes when
   * eventSource completes and fails with any error from the pipeline, such as a segment lookup
   * that ended without a match.
   */
  public final Completable process3(EventSink engineEventTracker, EngineScheduler engineScheduler, QuerySegmentsProvider querySegmentsProvider) {
    Intrinsics.checkNotNullParameter(engineEventTracker, "engineEventTracker");
    Intrinsics.checkNotNullParameter(engineScheduler, "engineScheduler");
    Intrinsics.checkNotNullParameter(querySegmentsProvider, "querySegmentsProvider");
    var upstream = eventSource.compose(createTransformer(engineEventTracker, engineScheduler, querySegmentsProvider));
    final class SubjectForwarder extends t_2 implements l_2 {
      SubjectForwarder() {
        super(1);
      }

      public final void forward(List<EventEntity> value) {
        eventSubject.onNext(value);
      }

      @Override
      public Object invoke(Object p) {
        forward((List) p);
        return Unit.INSTANCE;
      }
    }
    var forwarder = new SubjectForwarder();
    // Each output batch goes to the subject as a side effect. ignoreElements then drops the
    // values, so callers see only completion or an error.
    var result = upstream.doOnNext(value -> forwarder.invoke(value));
    var completable = result.ignoreElements();
    Intrinsics.checkNotNullExpressionValue(completable, "internal fun process(\n  …  .ignoreElements()\n    }");
    return completable;
  }

  public final Observable<List<EventEntity>> applyPipeline(Observable<List<EventEntity>> events, EventSink engineEventTracker, EngineScheduler engineScheduler, QuerySegmentsProvider querySegmentsProvider) {
    Intrinsics.checkNotNullParameter(events, "<this>");
    Intrinsics.checkNotNullParameter(engineEventTracker, "engineEventTracker");
    Intrinsics.checkNotNullParameter(engineScheduler, "engineScheduler");
    Intrinsics.checkNotNullParameter(querySegmentsProvider, "querySegmentsProvider");
    // The first pass drops empty batches before they touch the in-flight set.
    var nonEmptyStream = events.filter(value -> (Boolean) NotEmptyFilter.INSTANCE.invoke(value));
    final class IncomingFilter extends t_2 implements l_2 {
      // Drops events whose ids are already in progress and marks all incoming ids as in progress
      public final List<EventEntity> invoke(List<EventEntity> incomingEvents) {
        Intrinsics.checkNotNullParameter(incomingEvents, "incomingEvents");
        var filteredEvents = new ArrayList<EventEntity>();
        Set set = processedEventIds;
        EventProcessor eventProcessor = EventProcessor.this;
        // Checking and marking happen under one lock, so two batches that race with the same id
        // cannot both let it through.
        synchronized (set) {
          for (EventEntity element : incomingEvents) {
            if (!eventProcessor.processedEventIds.contains(((EventEntity) element).getId())) {
              filteredEvents.add(element);
            }
          }
          // Every incoming id is marked, even one already in flight. Example: ids 1 and 2 in
          // flight, batch 2,3 arrives; only 3 passes and the set becomes 1,2,3. A batch whose ids
          // are all in flight comes out empty and is dropped after this step.
          var set1 = eventProcessor.processedEventIds;
          var eventIds = new ArrayList<Long>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(incomingEvents, 10));
          for (var event : incomingEvents) {
            var it = Long.valueOf(event.getId());
            eventIds.add(it);
          }
          set1.addAll((List) eventIds);
        }
        return filteredEvents;
      }

      IncomingFilter() {
        super(1);
      }

      @Override
      public Object invoke(Object p) {
        return invoke((List) p);
      }
    }
    var incomingFilter = new IncomingFilter();
    // The second NotEmptyFilter drops batches left empty by the id filter, so no empty list is
    // logged or sent.
    var filteredEvents = nonEmptyStream.map(value -> incomingFilter.invoke(value)).filter(value -> (Boolean) NotEmptyFilter.INSTANCE.invoke(value));
    Intrinsics.checkNotNullExpressionValue(filteredEvents, "internal fun Observable<…          }\n            }");
    var loggedEvents = RxUtils.log(filteredEvents, logger, "Attempting to process events");
    Intrinsics.checkNotNullExpressionValue(loggedEvents, "internal fun Observable<…          }\n            }");
    // Pairs each batch with the latest value from getSession. Nothing passes this step until the
    // session source has emitted at least once.
    Observable nonEmptyLogged = Observables.INSTANCE.combineLatest(loggedEvents, sessionIdProvider.getSession());
    var segmentsFetcher = new SegmentsFetcher(querySegmentsProvider);
    // SegmentsFetcher turns each pair into a Single of the batch, user id, session id and
    // segments, and the results are merged as they finish.
    var segmentsFlow = nonEmptyLogged.flatMapSingle(value -> (SingleSource) segmentsFetcher.invoke(value));
    // The dispatch below runs on the scheduler returned by engineScheduler.single().
    var sendTask = segmentsFlow.observeOn(engineScheduler.single());
    final class EventDispatcher extends t_2 implements l_2 {
      public final void dispatch(EngineTuple<List<EventEntity>, String, String, List<String>> value) {
        var events = value.first();
        var sessionId = value.third();
        // value.third() is the session id, following the tuple order that SegmentResultMapper
        // builds. The send is handed to metricTracker as an EventSendTask, together with
        // EventStatusMapper.
        metricTracker.executeTracked(new EventSendTask(engineEventTracker, events, EventProcessor.this, sessionId), EventStatusMapper.INSTANCE);
        metricTracker.flush();
      }

      EventDispatcher() {
        super(1);
      }

      @Override
      public Object invoke(Object p) {
        dispatch((EngineTuple) p);
        return Unit.INSTANCE;
      }
    }
    var dispatcher = new EventDispatcher();
    // After dispatch, release and copying move to the io scheduler, off the engine scheduler.
    var processSegments = sendTask.doOnNext(value -> dispatcher.invoke(value)).observeOn(Schedulers.io());
    final class SegmentEventMapper extends t_2 implements l_2 {
      // Releases the in-progress ids and stamps the events with user, session and segments
      public final List<EventEntity> invoke(EngineTuple<List<EventEntity>, String, String, List<String>> value) {
        Intrinsics.checkNotNullParameter(value, "<name for destructuring parameter 0>");
        var processedEvents = (List<EventEntity>)value.first();
        var userId = (String)value.second();
        var sessionId = (String)value.third();
        var segments = (List<String>)value.fourth();
        Set set = processedEventIds;
        EventProcessor eventProcessor = EventProcessor.this;
        // Removes this batch's ids from the in-flight set under the same lock the filter uses, so
        // these ids can pass the filter again in a later batch.
        synchronized (set) {
          var set1 = eventProcessor.processedEventIds;
          Intrinsics.checkNotNullExpressionValue(processedEvents, "events");
          var processedIds = new ArrayList<Long>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(processedEvents, 10));
          Iterator iterator = processedEvents.iterator();
          while (iterator.hasNext()) {
            var it = Long.valueOf(((EventEntity) iterator.next()).getId());
            processedIds.add(it);
          }
          set1.removeAll((List) processedIds);
        }
        var collection = new ArrayList<EventEntity>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(processedEvents, 10));
        Iterator iterator = processedEvents.iterator();
        while (iterator.hasNext()) {
          var event = (EventEntity) iterator.next();
          // The copy keeps the id, name, time, visit id, properties and WelredorId, and replaces
          // only the user id, session id and segments. Example: event 7 sent for user u and
          // session s comes out as event 7 with user u, session s and the fetched segments.
          var it = event.copy(event.getId(), userId, event.getName(), event.getTime(), sessionId, event.getVisitId(), segments, event.getProperties(), event.getWelredorId());
          collection.add(it);
        }
        return collection;
      }

      SegmentEventMapper() {
        super(1);
      }

      @Override
      public Object invoke(Object p) {
        return invoke((EngineTuple) p);
      }
    }
    var segmentEventMapper = new SegmentEventMapper();
    var earlyResult = processSegments.map(value -> segmentEventMapper.invoke(value));
    Intrinsics.checkNotNullExpressionValue(earlyResult, "internal fun Observable<…          }\n            }");
    return earlyResult;
  }

  /**
   * Batches from every running process3 pipeline of this instance arrive on this one stream.
   */
  public final Observable<List<EventEntity>> getEventStream() {
    return eventStream;
  }

  /**
   * Wraps applyPipeline so it can be used with compose. The tracker, scheduler and provider are
   * captured for each call.
   */
  private final ObservableTransformer<List<EventEntity>, List<EventEntity>> createTransformer(EventSink engineEventTracker, EngineScheduler engineScheduler, QuerySegmentsProvider querySegmentsProvider) {
    EventProcessor eventProcessor = this;
    return upstream -> transformUpstream(eventProcessor, engineEventTracker, engineScheduler, querySegmentsProvider, upstream);
  }

  private static final ObservableSource<List<EventEntity>> transformUpstream(EventProcessor eventProcessor, EventSink engineEventTracker, EngineScheduler engineScheduler, QuerySegmentsProvider querySegmentsProvider, Observable<List<EventEntity>> upstream) {
    return eventProcessor.applyPipeline(upstream, engineEventTracker, engineScheduler, querySegmentsProvider);
  }

  /**
   * Static bridge that lets EventSendTask call the private toEvent.
   */
  public static final Event toEventWithSession(EventProcessor eventProcessor, EventEntity event, String sessionId) {
    return eventProcessor.toEvent(event, sessionId);
  }
}
