package app.cohorts

/**
 * What a cohort tracker has recorded, newest last, for reporting.
 */
interface CohortSource {
    fun records(): List<CohortRecord>
}

/** One recorded change of cohorts (provider null) or targeting for one ad provider. */
data class CohortRecord(val provider: String?, val cohorts: List<String>, val timeMillis: Long)
