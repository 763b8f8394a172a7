/*
 * Records the storing of an identity as an Action. It holds a tag and an alias, an optional expiry
 * and priority, the time, and the insertion outcome from the nested two-value enum. Equality,
 * hashing and the string form cover all six fields. The enum is compared by reference, because
 * each of its constants is a single instance.
 */
package ad.tracking;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class Identification
implements Action {
   private final String tag;
   private final String alias;
   private final Date expiry;
   private final Integer priority;
   private final Date time;
   private final InsertionResult insertionResult;

   /**
    * The tag, alias, time and insertionResult arguments are required and throw on null. Only
    * expiry and priority may be null.
    */
   public Identification(String tag, String alias, Date expiry, Integer priority, Date time, InsertionResult insertionResult) {
      Intrinsics.checkNotNullParameter((Object)tag, (String)"tag");
      Intrinsics.checkNotNullParameter((Object)alias, (String)"alias");
      Intrinsics.checkNotNullParameter((Object)time, (String)"time");
      Intrinsics.checkNotNullParameter((Object)((Object)insertionResult), (String)"insertionResult");
      this.tag = tag;
      this.alias = alias;
      this.expiry = expiry;
      this.priority = priority;
      this.time = time;
      this.insertionResult = insertionResult;
   }

   public String getAlias() {
      return this.alias;
   }

   public Integer getPriority() {
      return this.priority;
   }

   public String getTag() {
      return this.tag;
   }

   public Date getTime() {
      return this.time;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Identification)) {
         return false;
      }
      Identification identification = (Identification)other;
      // Fields are compared in declaration order, and the comparison stops at the first
      // difference. The nullable expiry and priority count as equal when both are null.
      if (!Intrinsics.areEqual((Object)this.getTag(), (Object)identification.getTag())) {
         return false;
      }
      if (!Intrinsics.areEqual((Object)this.getAlias(), (Object)identification.getAlias())) {
         return false;
      }
      if (!Intrinsics.areEqual((Object)this.expiry, (Object)identification.expiry)) {
         return false;
      }
      if (!Intrinsics.areEqual((Object)this.getPriority(), (Object)identification.getPriority())) {
         return false;
      }
      if (!Intrinsics.areEqual((Object)this.getTime(), (Object)identification.getTime())) {
         return false;
      }
      // Each enum constant exists once, so comparing identities is enough here.
      return this.insertionResult == identification.insertionResult;
   }

   @Override
   public int hashCode() {
      int result = this.getTag().hashCode();
      result = result * 31 + this.getAlias().hashCode();
      // An absent expiry or priority contributes 0. For example, with both null, those two steps
      // only multiply the running result by 31.
      result = result * 31 + (this.expiry == null ? 0 : this.expiry.hashCode());
      result = result * 31 + (this.getPriority() == null ? 0 : this.getPriority().hashCode());
      result = result * 31 + this.getTime().hashCode();
      // Enum hashCode is identity-based, so this term, and the whole hash, can differ from one run
      // to the next.
      result = result * 31 + this.insertionResult.hashCode();
      return result;
   }

   @Override
   public String toString() {
      return "Identification(tag=" + this.getTag() + ", alias=" + this.getAlias() + ", expiry=" + this.expiry + ", priority=" + this.getPriority() + ", time=" + this.getTime() + ", insertionResult=" + (Object)((Object)this.insertionResult) + ")";
   }

   /**
    * Holds the two outcomes stored with each Identification. Equals compares them by identity.
    */
   public enum InsertionResult {
      Success,
      AlreadyExpired
   }
}
