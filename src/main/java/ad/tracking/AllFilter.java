/*
 * Holds the predicate behind ActionFilter.ALL, which accepts every action through a single shared
 * instance.
 */
package ad.tracking;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AllFilter
extends Lambda<Boolean>
implements Function1<Action, Boolean> {
   public static final AllFilter INSTANCE = new AllFilter();

   AllFilter() {
      super(1);
   }

   @Override
   public final Boolean invoke(Action action) {
      // A null action still throws here, even though the value is otherwise ignored.
      Intrinsics.checkNotNullParameter((Object)action, (String)"<anonymous parameter 0>");
      return true;
   }
}
