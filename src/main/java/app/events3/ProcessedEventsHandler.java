package app.events3;

import app.events.EventStore;
import app.events2.EventEntity;
import app.logging.Logger;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

final class ProcessedEventsHandler extends t_2 implements l_2 {
  final EventStore eventStore;
  final ProcessedEventsSubscriber subscriber;

  /**
   * Writes processed events back to the store, then logs the whole batch, including the EDGE_ONLY
   * events that are not written.
   */
  public final void handleProcessedEvents(List<EventEntity> processedEvents) {
    Intrinsics.checkNotNullExpressionValue(processedEvents, "processedEvents");
    Iterable source = processedEvents;
    var kept = new ArrayList<EventEntity>();
    Iterator it = source.iterator();
    while (it.hasNext()) {
      var element = it.next();
      var event = (EventEntity) element;
      // EDGE_ONLY events are left out
      if (Intrinsics.areEqual(event.getWelredorId(), "EDGE_ONLY")) continue;
      kept.add(event);
    }
    // Example: a batch of three with one EDGE_ONLY event updates two events in the store.
    eventStore.updateEvents((List) kept);
    Logger.Companion.debug(ProcessedEventsSubscriber.getLogger(subscriber), null, new ProcessedLogMessage(processedEvents), 1, null);
  }

  ProcessedEventsHandler(EventStore eventStore, ProcessedEventsSubscriber subscriber) {
    super(1);
    this.eventStore = eventStore;
    this.subscriber = subscriber;
  }

  @Override
  public Object invoke(Object p) {
    handleProcessedEvents((List) p);
    return Unit.INSTANCE;
  }
}
