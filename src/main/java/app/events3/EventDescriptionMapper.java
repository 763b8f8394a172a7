/*
 * Singleton mapper that turns an event into its name. ProcessedLogMessage passes it along when it
 * builds its log text, and a null event throws at the parameter check.
 */
package app.events3;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import app.events2.EventEntity;

final class EventDescriptionMapper extends t_2<CharSequence> implements l_2<EventEntity, CharSequence> {
  public static final EventDescriptionMapper INSTANCE;

  static {
    var mapper = new EventDescriptionMapper();
    INSTANCE = mapper;
  }

  EventDescriptionMapper() {
    super(1);
  }

  @Override
  public final CharSequence invoke(EventEntity event) {
    Intrinsics.checkNotNullParameter(event, "it");
    return event.getName();
  }
}
