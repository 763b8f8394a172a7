/*
 * Defines the categories a debug view can filter actions by. Each constant carries a display label
 * and maps to one shared predicate over Action: ALL accepts everything, and each of the others
 * admits only its own Action types.
 */
package ad.tracking;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

public enum ActionFilter {
   ALL("All"),
   EVENTS("Events"),
   IDENTITY("Identities"),
   TARGETING("Impressions"),
   COHORTS("Cohorts");

   private final String label;

   private ActionFilter(String label) {
      this.label = label;
   }

   public final Function1<Action, Boolean> getFilter() {
      Function1 function1;
      // The switch works on ordinal, so reordering the constants changes which predicate each one
      // returns. For example, TARGETING is ordinal 3, gets TargetingFilter, and so matches only
      // AdRequest.
      switch (this.ordinal()) {
         case 0: {
            function1 = AllFilter.INSTANCE;
            break;
         }
         case 1: {
            function1 = EventsFilter.INSTANCE;
            break;
         }
         case 2: {
            function1 = IdentityFilter.INSTANCE;
            break;
         }
         case 3: {
            function1 = TargetingFilter.INSTANCE;
            break;
         }
         case 4: {
            function1 = CohortsFilter.INSTANCE;
            break;
         }
         default: {
            throw new NoWhenBranchMatchedException();
         }
      }
      return function1;
   }
}
