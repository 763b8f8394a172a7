package app.cohorts

/**
 * Reports what a [CohortSource] recorded, one line a record, newest last.
 */
class CohortReporter(private val source: CohortSource) {
    fun report(): String = source.records().joinToString("\n") { record ->
        "${record.timeMillis} ${record.provider ?: "cohorts"}: ${record.cohorts.joinToString(", ")}"
    }
}
