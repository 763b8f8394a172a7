package app.metrics;

import com.welredor.android.metrics.SdkMetrics;

import dm.l_2;

public interface MetricsUpdater {
   /**
    * update takes an SdkMetrics and gives back the SdkMetrics to keep.
    */
   void updateMetrics(l_2<? super SdkMetrics, SdkMetrics> update);
}
