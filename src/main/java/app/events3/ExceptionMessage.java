/*
 * Singleton supplier of the fixed message that ProcessedEventsSubscriber logs with an error while
 * processing events.
 */
package app.events3;

import dm.a_2;

import em.t_2;

final class ExceptionMessage extends t_2<String> implements a_2<String> {
  public static final ExceptionMessage INSTANCE;

  static {
    var message = new ExceptionMessage();
    INSTANCE = message;
  }

  ExceptionMessage() {
    super(0);
  }

  @Override
  public final String invoke() {
    return "Exception while processing events";
  }
}
