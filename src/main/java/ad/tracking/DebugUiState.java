/*
 * Holds the state a debug screen renders: each filter paired with a Boolean, plus the list of
 * actions to show. Equality, hashing and the string form cover both lists. Only the filter pairs
 * have a getter.
 */
package ad.tracking;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.Pair;

public final class DebugUiState {
   private final List<Pair<ActionFilter, Boolean>> filters;
   private final List<Action> debugActions;

   /**
    * Both lists are required. The Boolean in each pair is stored without any inspection here.
    */
   public DebugUiState(List<? extends Pair<? extends ActionFilter, Boolean>> filters, List<? extends Action> debugActions) {
      Intrinsics.checkNotNullParameter(filters, (String)"filters");
      Intrinsics.checkNotNullParameter(debugActions, (String)"debugActions");
      // The unchecked casts only narrow the wildcard types. They neither copy nor check anything,
      // so the stored lists are the caller's own lists.
      this.filters = (List<Pair<ActionFilter, Boolean>>)(List)filters;
      this.debugActions = (List<Action>)debugActions;
   }

   public final List<Pair<ActionFilter, Boolean>> getFilters() {
      return this.filters;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof DebugUiState)) {
         return false;
      }
      DebugUiState debugUiState = (DebugUiState)other;
      if (!Intrinsics.areEqual(this.filters, debugUiState.filters)) {
         return false;
      }
      return Intrinsics.areEqual(this.debugActions, debugUiState.debugActions);
   }

   @Override
   public int hashCode() {
      return this.filters.hashCode() * 31 + this.debugActions.hashCode();
   }

   @Override
   public String toString() {
      return "DebugUiState(filters=" + this.filters + ", debugActions=" + this.debugActions + ")";
   }
}
