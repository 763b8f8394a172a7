/*
 * Holds the predicate behind ActionFilter.COHORTS. It accepts only CohortUpdate actions and
 * rejects ad request, identity and event actions.
 */
package ad.tracking;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CohortsFilter
extends Lambda<Boolean>
implements Function1<Action, Boolean> {
   public static final CohortsFilter INSTANCE = new CohortsFilter();

   CohortsFilter() {
      super(1);
   }

   @Override
   public final Boolean invoke(Action action) {
      // A null action throws instead of returning false.
      Intrinsics.checkNotNullParameter((Object)action, (String)"action");
      return action instanceof CohortUpdate;
   }
}
