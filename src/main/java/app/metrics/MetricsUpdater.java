/*
 * Callback interface applying a function that maps current SdkMetrics to new SdkMetrics.
 */
package app.metrics;

import com.welredor.android.metrics.SdkMetrics;

import kotlin.jvm.functions.Function1;

public interface MetricsUpdater {
   void updateMetrics(Function1<? super SdkMetrics, SdkMetrics> update);
}
