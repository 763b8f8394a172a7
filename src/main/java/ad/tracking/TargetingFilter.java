/*
 * Holds the predicate behind ActionFilter.TARGETING, which accepts only AdRequest actions. The
 * enum shows this category under the label Impressions.
 */
package ad.tracking;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TargetingFilter
extends Lambda<Boolean>
implements Function1<Action, Boolean> {
   public static final TargetingFilter INSTANCE = new TargetingFilter();

   TargetingFilter() {
      super(1);
   }

   @Override
   public final Boolean invoke(Action action) {
      // A null action throws instead of returning false.
      Intrinsics.checkNotNullParameter((Object)action, (String)"action");
      return action instanceof AdRequest;
   }
}
