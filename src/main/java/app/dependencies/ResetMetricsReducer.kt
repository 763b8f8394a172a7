/*
 * Returns a copy of the metrics with state Idle, the same result as IdleMetricsReducer gives.
 */
package app.dependencies

import com.welredor.android.metrics.SdkMetrics
import com.welredor.android.metrics.SdkState

data object ResetMetricsReducer : Function1<SdkMetrics, SdkMetrics> {
    override fun invoke(it: SdkMetrics): SdkMetrics {
        return it.copy(state = SdkState.Idle)
    }
}
