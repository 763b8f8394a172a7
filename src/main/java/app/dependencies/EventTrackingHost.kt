package app.dependencies

import app.context.ClientContextProvider
import app.engagement.EventReceiver
import app.memory.ForegroundSignal
import app.metrics.ApiCallTracker
import app.metrics.WebBridgeCommand

/**
 * Event trackers: each emitted event is recorded through the metric tracker and stored by the
 * running dependencies, under the view of the client context it was made for. An event means the
 * app is in the foreground, which reopens the SDK's work after a memory trim closed it.
 */
interface EventTrackingHost {
    val appStateProvider: ForegroundSignal
    val dependenciesProvider: RunningDependenciesProvider
    val metricTracker: ApiCallTracker

    /** A tracker whose events carry no view. */
    fun eventTracker(): EventReceiver = EventReceiver { name, properties ->
        metricTracker.trackApiCall(WebBridgeCommand.TRACK_EVENT) {
            appStateProvider.signalForeground()
            dependenciesProvider.dispatch { it.storeEvent(name, properties, null) }
        }
    }

    fun eventTrackerFor(clientContextProvider: ClientContextProvider): EventReceiver = EventReceiver { name, properties ->
        metricTracker.trackApiCall(WebBridgeCommand.TRACK_EVENT) {
            appStateProvider.signalForeground()
            // Read once dispatched, after the view id that a new page tracker records (also queued
            // until the dependencies run)
            dependenciesProvider.dispatch { it.storeEvent(name, properties, clientContextProvider.viewId()) }
        }
    }
}
