/*
 * Records the sending of an identity as an Action. It holds the tag, the alias, an optional
 * priority, the time, and the ServerResponse that came back. The response takes part in equality
 * and hashing through its own methods. For an ErrorResponse, the code and message decide.
 * SuccessResponse defines neither method, so its single shared instance is compared by identity.
 */
package ad.tracking;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class IdentificationPublished
implements Action {
   private final String tag;
   private final String alias;
   private final Integer priority;
   private final Date time;
   private final ServerResponse serverResponse;

   /**
    * The tag, alias, time and serverResponse arguments are required and throw on null. Only
    * priority may be null.
    */
   public IdentificationPublished(String tag, String alias, Integer priority, Date time, ServerResponse serverResponse) {
      Intrinsics.checkNotNullParameter((Object)tag, (String)"tag");
      Intrinsics.checkNotNullParameter((Object)alias, (String)"alias");
      Intrinsics.checkNotNullParameter((Object)time, (String)"time");
      Intrinsics.checkNotNullParameter(serverResponse, (String)"serverResponse");
      this.tag = tag;
      this.alias = alias;
      this.priority = priority;
      this.time = time;
      this.serverResponse = serverResponse;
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
      if (!(other instanceof IdentificationPublished)) {
         return false;
      }
      IdentificationPublished identificationPublished = (IdentificationPublished)other;
      if (!Intrinsics.areEqual((Object)this.getTag(), (Object)identificationPublished.getTag())) {
         return false;
      }
      if (!Intrinsics.areEqual((Object)this.getAlias(), (Object)identificationPublished.getAlias())) {
         return false;
      }
      if (!Intrinsics.areEqual((Object)this.getPriority(), (Object)identificationPublished.getPriority())) {
         return false;
      }
      if (!Intrinsics.areEqual((Object)this.getTime(), (Object)identificationPublished.getTime())) {
         return false;
      }
      return Intrinsics.areEqual((Object)this.serverResponse, (Object)identificationPublished.serverResponse);
   }

   @Override
   public int hashCode() {
      int result = this.getTag().hashCode();
      result = result * 31 + this.getAlias().hashCode();
      // A null priority contributes 0. In that case this step only multiplies the running result
      // by 31.
      result = result * 31 + (this.getPriority() == null ? 0 : this.getPriority().hashCode());
      result = result * 31 + this.getTime().hashCode();
      // This delegates to the response's hashCode. For SuccessResponse that hash is identity-based
      // and can change between runs.
      result = result * 31 + this.serverResponse.hashCode();
      return result;
   }

   @Override
   public String toString() {
      // The response's own string is embedded here, for example Error(code=..., message=...) for a
      // failure.
      return "IdentificationPublished(tag=" + this.getTag() + ", alias=" + this.getAlias() + ", priority=" + this.getPriority() + ", time=" + this.getTime() + ", serverResponse=" + this.serverResponse + ")";
   }
}
