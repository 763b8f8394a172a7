package refresh

/**
 * Counts the automatic refreshes of a list, with the time of the last one.
 */
class RefreshTracker {
    var count: Int = 0
        private set
    var lastRefreshMillis: Long = 0L
        private set

    fun refresh() {
        count += 1
        lastRefreshMillis = System.currentTimeMillis()
    }
}
