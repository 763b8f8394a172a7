/*
 * Represents a successful server reply as a ServerResponse with no per-instance state. The code
 * uses only one instance, created when the class loads.
 */
package ad.tracking;

public final class SuccessResponse
implements ServerResponse {
   public static final SuccessResponse INSTANCE;
   private static final String STATUS_TEXT = "Succeeded";

   private SuccessResponse() {
   }

   static {
      SuccessResponse successResponse;
      INSTANCE = successResponse = new SuccessResponse();
   }
}
