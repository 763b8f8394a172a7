package app.api

import app.engagement.PausableEventSink

/**
 * The SDK's page tracker as its public API names it: emits events for one page view, pauses,
 * flushes and closes (PageTrackerImpl).
 */
typealias PageTracker = PausableEventSink
