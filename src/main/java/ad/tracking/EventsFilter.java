/*
 * Holds the predicate behind ActionFilter.EVENTS. It accepts EventTracked and EventPublished
 * actions and rejects every other kind.
 */
package ad.tracking;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EventsFilter
extends Lambda<Boolean>
implements Function1<Action, Boolean> {
   public static final EventsFilter INSTANCE = new EventsFilter();

   EventsFilter() {
      super(1);
   }

   @Override
   public final Boolean invoke(Action action) {
      // A null action throws instead of being filtered out.
      Intrinsics.checkNotNullParameter((Object)action, (String)"action");
      return action instanceof EventTracked || action instanceof EventPublished;
   }
}
