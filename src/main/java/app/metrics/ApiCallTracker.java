package app.metrics;

import dm.a_2;
import dm.l_2;

public interface ApiCallTracker {
   void setEventListener(final Metric metric);

   <T extends Object> T executeTracked(a_2<? extends T> block, l_2<? super Long, Metric> metricFactory);

   void flush();

   <T extends Object> T trackApiCall(WebBridgeCommand command, a_2<? extends T> block);
}
