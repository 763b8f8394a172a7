package app.cohorts

/**
 * Told of the user's cohorts as they change, and of the cohorts attached to ad requests as
 * targeting, per ad provider ("GAM", "Xandr").
 */
interface CohortTracker {
    suspend fun cohortsChanged(cohorts: List<String>)

    suspend fun recordTargeting(provider: String, cohortIds: List<String>)
}
