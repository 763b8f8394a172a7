/*
 * Builds the debug text for a processed batch, but only when invoke is called. It is the fixed
 * prefix followed by the result of tl.s_2.g0 over the batch, with EventDescriptionMapper supplying
 * each event's name.
 */
package app.events3;

import dm.a_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import java.util.List;

import app.events2.EventEntity;

final class ProcessedLogMessage extends t_2<String> implements a_2<String> {
  final List<EventEntity> processedEvents;

  @Override
  public final String invoke() {
    Intrinsics.checkNotNullExpressionValue(processedEvents, "processedEvents");
    return "Processed events - " + tl.s_2.g0(
        processedEvents,
        null,
        null,
        null,
        0,
        null,
        EventDescriptionMapper.INSTANCE,
        31,
        null
    );
  }

  ProcessedLogMessage(List<EventEntity> processedEvents) {
    super(0);
    this.processedEvents = processedEvents;
  }
}
