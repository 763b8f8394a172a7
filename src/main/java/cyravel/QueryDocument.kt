package cyravel

/**
 * A compiled set of segment queries. Integer arguments in the query trees index the lookup
 * tables; dependencies name, per event name, the ids of the queries that event drives.
 */
data class QueryDocument(
    val queries: Map<String, QJson>,
    val dependencies: Map<String, List<String>>,
    val literals: List<String> = emptyList(),
    val events: List<String> = emptyList(),
    val properties: List<List<String>> = emptyList(),
    val ahoCorasick: List<List<Map<String, Int>>>? = null,
    val subexpressions: List<QJson>? = null,
)
