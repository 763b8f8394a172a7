/*
 * Represents a failed server reply as a ServerResponse. It carries an optional numeric code and a
 * required message, and equality and hashing depend on those two alone.
 */
package ad.tracking;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResponse
implements ServerResponse {
   private final String status;
   private final Integer code;
   private final String message;

   public ErrorResponse(Integer code, String message) {
      Intrinsics.checkNotNullParameter((Object)message, (String)"message");
      this.code = code;
      this.message = message;
      // Every instance gets the status text Failed. That field takes no part in equals, hashCode
      // or toString.
      this.status = "Failed";
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof ErrorResponse)) {
         return false;
      }
      ErrorResponse errorResponse = (ErrorResponse)other;
      if (!Intrinsics.areEqual((Object)this.code, (Object)errorResponse.code)) {
         return false;
      }
      return Intrinsics.areEqual((Object)this.message, (Object)errorResponse.message);
   }

   @Override
   public int hashCode() {
      // A null code contributes 0, so ErrorResponse(null, m) hashes to exactly m's hash.
      int result = this.code == null ? 0 : this.code.hashCode();
      return result * 31 + this.message.hashCode();
   }

   @Override
   public String toString() {
      // The string form begins with Error rather than the class name.
      return "Error(code=" + this.code + ", message=" + this.message + ")";
   }
}
