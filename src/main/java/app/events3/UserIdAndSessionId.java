/*
 * Immutable value holding a user id and a session id, both rejected by the constructor when null.
 * Equality and hashing use both fields, so two instances with the same ids match in sets and as
 * map keys. toString prints both, e.g. UserIdAndSessionId(userId=u1, sessionId=s1).
 */
package app.events3;

import kotlin.jvm.internal.Intrinsics;

public final class UserIdAndSessionId {
   private final String userId;
   private final String sessionId;

   public UserIdAndSessionId(String userId, String sessionId) {
      super();
      Intrinsics.checkNotNullParameter(userId, "userId");
      Intrinsics.checkNotNullParameter(sessionId, "sessionId");
      this.userId = userId;
      this.sessionId = sessionId;
   }

   public final String getSessionId() {
      return this.sessionId;
   }

   public final String getUserId() {
      return this.userId;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UserIdAndSessionId)) {
         return false;
      } else {
         UserIdAndSessionId that = (UserIdAndSessionId) other;
         if (!Intrinsics.areEqual(this.userId, that.userId)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.sessionId, that.sessionId);
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines both hashes with the usual 31 multiplier; no null checks are needed because the
      // constructor refuses null fields.
      int result = this.userId.hashCode();
      result = result * 31 + this.sessionId.hashCode();
      return result;
   }

   @Override
   public String toString() {
      return "UserIdAndSessionId(userId=" + this.userId + ", sessionId=" + this.sessionId + ")";
   }
}
