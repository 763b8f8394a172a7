/*
 * Interface for recording a Metric, flushing recorded ones, running a block under a metric built
 * from a Long by metricFactory, and tracking a block under a WebBridgeCommand.
 */
package app.metrics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface ApiCallTracker {
   void setEventListener(final Metric metric);

   <T extends Object> T executeTracked(Function0<? extends T> block, Function1<? super Long, Metric> metricFactory);

   void flush();

   <T extends Object> T trackApiCall(WebBridgeCommand command, Function0<? extends T> block);

   /** The names SyncEngine uses: record a metric, send the recorded ones, time a block. */
   default void flush(Metric metric) {
      setEventListener(metric);
   }

   default void commit() {
      flush();
   }

   /**
    * Alias of executeTracked. Block and factory pass through unchanged.
    */
   default <T> T trackTime(Function0<? extends T> block, Function1<? super Long, Metric> metricFactory) {
      return executeTracked(block, metricFactory);
   }
}
