/*
 * Builds page trackers. createPageTracker records url, title, referrer and a new view id, takes an
 * event receiver tied to clientContextProvider, registers the tracker, and then emits page_view
 * through that receiver. Emitted events are forwarded until close. pause and flush only record
 * their command through metricTracker.
 */
package app.dependencies

import android.net.Uri
import app.api.PageTracker
import app.context.ClientContextProvider
import app.logging.Logger
import app.memory.ForegroundSignal
import app.metrics.ApiCallTracker
import app.metrics.WebBridgeCommand
import com.welredor.android.EventProperties
import config.ConfigProvider

/**
 * Makes page trackers: each records its page into the client context under a new view id, and
 * stores the events emitted on it until it is closed.
 */
interface PageTrackerHost {
    val appStateProvider: ForegroundSignal
    val dependenciesProvider: RunningDependenciesProvider
    val metricTracker: ApiCallTracker
    val eventTrackingHost: EventTrackingHost
    val configProvider: ConfigProvider
    val contextRecorder: ContextRecorderHost
    val clientContextProvider: ClientContextProvider
    val logger: Logger

    fun registerPageTracker(tracker: PageTracker)

    fun unregisterPageTracker(tracker: PageTracker)

    fun createPageTracker(properties: EventProperties?, title: String?, url: Uri?, referrer: Uri?): PageTracker =
        metricTracker.trackApiCall(WebBridgeCommand.CREATE_PAGE_TRACKER) {
            contextRecorder.setUrl(url)
            contextRecorder.setTitle(title)
            contextRecorder.setReferrer(referrer)
            // Recorded before any event is emitted, so the page_view below and later events read
            // this view id when dispatched.
            contextRecorder.setViewId(IdGenerator.generateId())
            val host = this
            val events = eventTrackingHost.eventTrackerFor(clientContextProvider)
            val tracker = object : PageTracker {
                @Volatile
                private var closed = false

                override fun emit(name: String, properties: EventProperties?) {
                    metricTracker.trackApiCall(WebBridgeCommand.TRACK_EVENT_PAGE_TRACKER) {
                        if (closed) logger.debug { "Event $name on a closed page tracker dropped" }
                        else events.emit(name, properties)
                    }
                }

                // Records the call and does nothing else; flush below works the same way.
                override fun pause() {
                    metricTracker.trackApiCall(WebBridgeCommand.PAUSE_PAGE_TRACKER) {}
                }

                override fun flush() {
                    metricTracker.trackApiCall(WebBridgeCommand.UPDATE_VIEWED_PAGE_TRACKER) {}
                }

                // Once closed, emit drops events with a debug log, and the host no longer holds
                // the tracker.
                override fun close() {
                    metricTracker.trackApiCall(WebBridgeCommand.CLOSE_PAGE_TRACKER) {
                        closed = true
                        host.unregisterPageTracker(this)
                    }
                }
            }
            registerPageTracker(tracker)
            // Sent straight through the receiver, so it skips the closed check and is recorded as
            // TRACK_EVENT, not TRACK_EVENT_PAGE_TRACKER.
            events.emit(PAGE_VIEW, properties)
            tracker
        }

    companion object {
        const val PAGE_VIEW = "page_view"
    }
}
