package app.query

import app.limit.Binding

/**
 * The state of one query for one user: the checksum (the segment name the query was configured
 * under), the accumulated binding, the outcome last computed from it, and the activations
 * recorded per feature.
 */
data class QueryState2(
    val checksum: String,
    override val binding: Binding,
    val serverResponse: Outcome,
    val dependencies: Map<String, Set<String>>,
) : SegmentState {
    override val segmentName: String get() = checksum
}
