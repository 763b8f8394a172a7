/*
 * Holds the predicate behind ActionFilter.IDENTITY. It accepts both Identification and
 * IdentificationPublished, so storing and publishing an identity appear under one filter.
 */
package ad.tracking;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IdentityFilter
extends Lambda<Boolean>
implements Function1<Action, Boolean> {
   public static final IdentityFilter INSTANCE = new IdentityFilter();

   IdentityFilter() {
      super(1);
   }

   @Override
   public final Boolean invoke(Action action) {
      // A null action throws instead of returning false.
      Intrinsics.checkNotNullParameter((Object)action, (String)"action");
      return action instanceof Identification || action instanceof IdentificationPublished;
   }
}
