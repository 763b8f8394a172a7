package app.welredor

/**
 * A screen event for the analytics fan-out: its properties in order (WelredorTracker keeps them
 * as user properties for later page views).
 */
class LogEvent(private val properties: List<Pair<String, Any?>>) {
    fun properties(): List<Pair<String, Any?>> = properties
}
