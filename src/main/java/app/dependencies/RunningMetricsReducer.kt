/*
 * Returns a copy of the metrics with state set to Running and all other fields kept.
 */
package app.dependencies

import com.welredor.android.metrics.SdkMetrics
import com.welredor.android.metrics.SdkState

data object RunningMetricsReducer : Function1<SdkMetrics, SdkMetrics> {
    override fun invoke(it: SdkMetrics): SdkMetrics {
        return it.copy(state = SdkState.Running)
    }
}
