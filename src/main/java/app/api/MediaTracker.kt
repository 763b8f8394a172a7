package app.api

import app.engagement.EventStream

/**
 * The SDK's media tracker as its public API names it: emits events for one video view and stops
 * (MediaTrackerImpl).
 */
typealias MediaTracker = EventStream
