package app.api

import app.engagement.EventReceiver

/**
 * The SDK's event tracker bound to a client context, as its public API names it.
 */
typealias ContextualEventTracker = EventReceiver
