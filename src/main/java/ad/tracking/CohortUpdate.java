/*
 * Records, as an Action, the full cohort list that was current at a given time. Equality, hashing
 * and the string form cover both fields.
 */
package ad.tracking;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.List;

public final class CohortUpdate
implements Action {
   /**
    * The list is held exactly as it was passed in, with no copy, so later changes to the caller's
    * list alter equality and hash.
    */
   private final List<String> currentCohorts;
   private final Date time;

   public CohortUpdate(List<String> currentCohorts, Date time) {
      // Both arguments are required, and a null throws at construction.
      Intrinsics.checkNotNullParameter(currentCohorts, (String)"currentCohorts");
      Intrinsics.checkNotNullParameter((Object)time, (String)"time");
      this.currentCohorts = currentCohorts;
      this.time = time;
   }

   public Date getTime() {
      return this.time;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof CohortUpdate)) {
         return false;
      }
      CohortUpdate cohortUpdate = (CohortUpdate)other;
      if (!Intrinsics.areEqual(this.currentCohorts, cohortUpdate.currentCohorts)) {
         return false;
      }
      return Intrinsics.areEqual((Object)this.getTime(), (Object)cohortUpdate.getTime());
   }

   @Override
   public int hashCode() {
      // Example: an empty cohort list hashes to 1, so the result is 31 plus the time's hash.
      return this.currentCohorts.hashCode() * 31 + this.getTime().hashCode();
   }

   @Override
   public String toString() {
      return "CohortUpdate(currentCohorts=" + this.currentCohorts + ", time=" + this.getTime() + ")";
   }
}
