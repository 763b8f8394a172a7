/*
 * Returns a copy of the metrics in Stopped state with no throwable attached, unlike
 * StoppedMetricsReducer.
 */
package app.dependencies

import com.welredor.android.metrics.SdkMetrics
import com.welredor.android.metrics.SdkState

data object NullStoppedMetricsReducer : Function1<SdkMetrics, SdkMetrics> {
    override fun invoke(it: SdkMetrics): SdkMetrics {
        return it.copy(state = SdkState.Stopped(null))
    }
}
