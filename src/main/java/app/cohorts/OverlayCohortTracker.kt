package app.cohorts

/**
 * The tracker of overlay builds: keeps the latest [MAX_RECORDS] changes and targetings, with the
 * time they happened, for the overlay to show. When [enabled] is false it records nothing.
 */
class OverlayCohortTracker(
    private val enabled: Boolean,
    private val clock: () -> Long
) : CohortTracker, CohortSource {
    private val records = ArrayDeque<CohortRecord>()

    override suspend fun cohortsChanged(cohorts: List<String>) = record(null, cohorts)

    override suspend fun recordTargeting(provider: String, cohortIds: List<String>) = record(provider, cohortIds)

    override fun records(): List<CohortRecord> = synchronized(records) { records.toList() }

    private fun record(provider: String?, cohorts: List<String>) {
        if (!enabled) return
        synchronized(records) {
            records.addLast(CohortRecord(provider, cohorts.toList(), clock()))
            while (records.size > MAX_RECORDS) records.removeFirst()
        }
    }

    companion object {
        const val MAX_RECORDS = 50
    }
}
