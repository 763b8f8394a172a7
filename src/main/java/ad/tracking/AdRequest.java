/*
 * Records one ad request as an Action: the provider it went to, the cohort strings attached to it,
 * and when it happened. Equality, hashing and the string form all cover the three fields. Two
 * requests with equal provider, equal cohort lists and equal times therefore compare equal.
 */
package ad.tracking;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.List;

public final class AdRequest
implements Action {
   private final String provider;
   /**
    * The constructor stores the list without copying it, so later changes to the caller's list
    * show through equals, hashCode and toString.
    */
   private final List<String> cohortsAttached;
   private final Date time;

   public AdRequest(String provider, List<String> cohortsAttached, Date time) {
      // All three arguments are required, and a null throws before any field is assigned.
      Intrinsics.checkNotNullParameter((Object)provider, (String)"provider");
      Intrinsics.checkNotNullParameter(cohortsAttached, (String)"cohortsAttached");
      Intrinsics.checkNotNullParameter((Object)time, (String)"time");
      this.provider = provider;
      this.cohortsAttached = cohortsAttached;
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
      if (!(other instanceof AdRequest)) {
         return false;
      }
      AdRequest adRequest = (AdRequest)other;
      if (!Intrinsics.areEqual((Object)this.provider, (Object)adRequest.provider)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.cohortsAttached, adRequest.cohortsAttached)) {
         return false;
      }
      return Intrinsics.areEqual((Object)this.getTime(), (Object)adRequest.getTime());
   }

   @Override
   public int hashCode() {
      // Field hashes are folded with multiplier 31 in declaration order. Because List.hashCode
      // depends on the elements, equal cohort lists give equal terms.
      return (this.provider.hashCode() * 31 + this.cohortsAttached.hashCode()) * 31 + this.getTime().hashCode();
   }

   @Override
   public String toString() {
      return "AdRequest(provider=" + this.provider + ", cohortsAttached=" + this.cohortsAttached + ", time=" + this.getTime() + ")";
   }
}
