package app.query

/** The query states of a user, as stored between runs. */
data class Snapshot(val queryStates: Map<String, QueryState2>) {
    fun getStates(): Map<String, SegmentState> = queryStates

    companion object {
        @JvmStatic
        fun create(queryStates: Map<String, QueryState2>): Snapshot = Snapshot(queryStates)
    }
}
