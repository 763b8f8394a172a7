/*
 * Returns a copy of the metrics in Stopped state, carrying the throwable given at construction.
 */
package app.dependencies

import com.welredor.android.metrics.SdkMetrics
import com.welredor.android.metrics.SdkState

class StoppedMetricsReducer(
    private val e: Throwable,
) : Function1<SdkMetrics, SdkMetrics> {
    override fun invoke(it: SdkMetrics): SdkMetrics {
        return it.copy(state = SdkState.Stopped(e))
    }
}
