package app.query

/**
 * A change to a user's environment. A null field leaves that part as it is (see
 * QueryEngine.updateEnvironment).
 */
data class StateUpdate(
    val identifier: String? = null,
    val label: String? = null,
    val flagMap: Map<String, Map<String, Boolean>>? = null,
    val doubleMap: Map<String, Map<String, Map<String, Double>>>? = null,
) {
    /** For Java callers: each bit of mask set leaves the matching field at its default (null). */
    constructor(
        identifier: String?,
        label: String?,
        flagMap: Map<String, Map<String, Boolean>>?,
        doubleMap: Map<String, Map<String, Map<String, Double>>>?,
        mask: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) : this(
        if (mask and 1 != 0) null else identifier,
        if (mask and 2 != 0) null else label,
        if (mask and 4 != 0) null else flagMap,
        if (mask and 8 != 0) null else doubleMap,
    )
}
