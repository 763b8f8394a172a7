/*
 * Builds media trackers. createMediaTracker records url, title and referrer through
 * contextRecorder, then takes an event receiver tied to clientContextProvider. It wraps that
 * receiver in a tracker that forwards emitted events until stop, and registers the tracker with
 * this host. Every call goes through metricTracker.trackApiCall under its own command. Unlike a
 * page tracker, it sets no new view id and emits no opening event.
 */
package app.dependencies

import android.net.Uri
import app.api.MediaTracker
import app.context.ClientContextProvider
import app.context.ContextRecorder
import app.logging.Logger
import app.memory.ForegroundSignal
import app.metrics.ApiCallTracker
import app.metrics.WebBridgeCommand
import com.welredor.android.EventProperties
import config.ConfigProvider

/**
 * Makes media trackers: each records its media page into the client context and stores the events
 * emitted on it until it is stopped.
 */
interface MediaTrackerHost {
    val eventTrackingHost: EventTrackingHost
    val configProvider: ConfigProvider
    val contextRecorder: ContextRecorder
    val clientContextProvider: ClientContextProvider
    val logger: Logger
    val dependenciesProvider: RunningDependenciesProvider
    val metricTracker: ApiCallTracker
    val appStateProvider: ForegroundSignal

    fun registerMediaTracker(tracker: MediaTracker)

    fun unregisterMediaTracker(tracker: MediaTracker)

    fun createMediaTracker(
        durationMs: Long,
        properties: EventProperties?,
        title: String?,
        url: Uri?,
        referrer: Uri?
    ): MediaTracker =
        metricTracker.trackApiCall(WebBridgeCommand.CREATE_MEDIA_TRACKER) {
            contextRecorder.setUrl(url)
            contextRecorder.setTitle(title)
            contextRecorder.setReferrer(referrer)
            // Captured because inside the object below, this is the tracker, not the host.
            val host = this
            val events = eventTrackingHost.eventTrackerFor(clientContextProvider)
            val tracker = object : MediaTracker {
                // Volatile so a stop on one thread is seen by emit on another; an emit already
                // past the check still forwards its event.
                @Volatile
                private var stopped = false

                override fun emit(name: String, properties: EventProperties?) {
                    metricTracker.trackApiCall(WebBridgeCommand.TRACK_EVENT_MEDIA_TRACKER) {
                        if (stopped) logger.debug { "Event $name on a stopped media tracker dropped" }
                        else events.emit(name, properties)
                    }
                }

                override fun stop() {
                    metricTracker.trackApiCall(WebBridgeCommand.STOP_MEDIA_TRACKER) {
                        stopped = true
                        // Unregisters the same object that was registered below.
                        host.unregisterMediaTracker(this)
                    }
                }
            }
            registerMediaTracker(tracker)
            tracker
        }
}
