/*
 * Fixed message passed to the network error handler when a chunk upload fails.
 */
package app.metrics;

import dm.a_2;

final class ErrorTrackingMessage extends em.t_2<String> implements a_2<String> {
   public static final ErrorTrackingMessage INSTANCE = new ErrorTrackingMessage();

   @Override
   public final String w() {
      return "Error tracking events";
   }

   ErrorTrackingMessage() {
      super(0);
   }
}
