/*
 * Forwards every tracker call to the tracker resolved from the sdk, looking it up again on each
 * call so it follows whichever tracker exists at that moment. When no tracker is known, listener
 * registration and flush do nothing, while the tracked-execution methods still run the given
 * function.
 */
package app.dependencies

import app.metrics.ApiCallTracker
import app.metrics.Metric
import app.metrics.WebBridgeCommand
import tuple.KnownIdentity
import tuple.UnknownIdentity

internal class DelegatingMetricTracker(
    private val sdk: Sdk,
) : ApiCallTracker {
    override fun setEventListener(metric: Metric) {
        when (val trackerIdentity = trackerIdentityOf(sdk)) {
            is KnownIdentity -> trackerIdentity.value.setEventListener(metric)
            is UnknownIdentity -> {}
        }
    }

    override fun <T> executeTracked(
        func: () -> T,
        create: (Long) -> Metric
    ): T {
        // With no tracker, func still runs exactly once and its result is returned, while create
        // is never called.
        return when (val trackerIdentity = trackerIdentityOf(sdk)) {
            is KnownIdentity -> trackerIdentity.value.executeTracked(func, create)
            is UnknownIdentity -> func()
        }
    }

    override fun flush() {
        when (val trackerIdentity = trackerIdentityOf(sdk)) {
            is KnownIdentity -> trackerIdentity.value.flush()
            is UnknownIdentity -> {}
        }
    }

    override fun <T> trackApiCall(
        name: WebBridgeCommand,
        func: () -> T
    ): T {
        return when (val trackerIdentity = trackerIdentityOf(sdk)) {
            is KnownIdentity -> trackerIdentity.value.trackApiCall(name, func)
            is UnknownIdentity -> func()
        }
    }
}
