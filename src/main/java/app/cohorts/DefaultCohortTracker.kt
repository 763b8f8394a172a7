package app.cohorts

/**
 * The tracker of normal builds: nothing is shown, so nothing is recorded.
 */
class DefaultCohortTracker : CohortTracker, CohortSource {
    override suspend fun cohortsChanged(cohorts: List<String>) {}

    override suspend fun recordTargeting(provider: String, cohortIds: List<String>) {}

    override fun records(): List<CohortRecord> = emptyList()
}
