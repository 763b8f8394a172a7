/*
 * Exposes the running dependencies' data-sync coordinator as the metric tracker.
 */
package app.dependencies

import app.metrics.MetricTracker

data object MetricTrackerSelector : Function1<RunningDependencies, MetricTracker> {
    override fun invoke(it: RunningDependencies): MetricTracker {
        return it.dataSyncCoordinator
    }
}
