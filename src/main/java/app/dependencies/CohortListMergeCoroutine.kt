/*
 * Concatenates two string lists in order and keeps duplicates, so [a, b] plus [b] gives [a, b, b].
 */
package app.dependencies

object CohortListMergeCoroutine {
    suspend fun combineLists(
        firstList: List<String>,
        secondList: List<String>,
    ): List<String> = firstList + secondList
}
