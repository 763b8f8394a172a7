/*
 * Singleton that turns a count into a Metric through Metric.factory.eventProcessing. invoke
 * accepts any Number and converts it to long first.
 */
package app.events3;

import dm.l_2;

import em.t_2;

import app.metrics.Metric;

final class EventStatusMapper extends t_2 implements l_2 {
  public static final EventStatusMapper INSTANCE;

  static {
    var mapper = new EventStatusMapper();
    INSTANCE = mapper;
  }

  EventStatusMapper() {
    super(1);
  }

  public final Metric toEventStatus(long eventCount) {
    return Metric.factory.eventProcessing(eventCount);
  }

  @Override
  public Object invoke(Object p) {
    return toEventStatus(((Number) p).longValue());
  }
}
