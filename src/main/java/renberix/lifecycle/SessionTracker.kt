package renberix.lifecycle

/**
 * Follows the app's sessions for the Renberix SDK.
 */
interface SessionTracker
