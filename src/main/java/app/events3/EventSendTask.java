/*
 * Deferred send of one batch. When invoked, it converts every stored event to an engine Event
 * under one session id and passes the whole list to the EventSink in a single call. EventProcessor
 * builds one per batch.
 */
package app.events3;

import com.welredor.android.engine.model.Event;

import dm.a_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.engine.sync.EventSink;
import app.events2.EventEntity;

import kotlin.Unit;

final class EventSendTask extends t_2 implements a_2 {
  final EventSink eventSink;
  final List<EventEntity> events;
  final EventProcessor eventProcessor;
  final String sessionId;

  /**
   * Order is kept, and the session id comes from the constructor instead of each entity's own
   * session.
   */
  public final void sendEvents() {
    Intrinsics.checkNotNullExpressionValue(events, "events");
    var convertedEvents = new ArrayList<Event>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(events, 10));
    Iterator iterator = events.iterator();
    while (iterator.hasNext()) {
      var event = (EventEntity) iterator.next();
      var it = EventProcessor.toEventWithSession(eventProcessor, event, sessionId);
      convertedEvents.add(it);
    }
    eventSink.processEvents(convertedEvents);
  }

  EventSendTask(EventSink eventSink, List<EventEntity> events, EventProcessor eventProcessor, String sessionId) {
    super(0);
    this.eventSink = eventSink;
    this.events = events;
    this.eventProcessor = eventProcessor;
    this.sessionId = sessionId;
  }

  @Override
  public Object invoke() {
    sendEvents();
    return Unit.INSTANCE;
  }
}
