package app.query

class MapMerger : Monoid<Map<String, Map<String, Boolean>>> {
    private val emptyState: Map<String, Map<String, Boolean>> = emptyMap()

    /**
     * Keeps the groups of both, merging flags for groups in both. For example, left {"a", "b"}
     * and right {"a"} give "a" and "b".
     */
    override fun combine(
        left: Map<String, Map<String, Boolean>>,
        right: Map<String, Map<String, Boolean>>
    ): Map<String, Map<String, Boolean>> {
        return buildMap {
            putAll(left)
            for ((key, value) in right.entries) {
                val currentEntry = left[key]?.let { MapUtil.merge(it, value) } ?: value
                this[key] = currentEntry
            }
        }
    }

    override fun empty(): Map<String, Map<String, Boolean>> {
        return emptyState
    }
}
