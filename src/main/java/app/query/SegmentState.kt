package app.query

import app.limit.Binding

/** A query's state as the processor merges it: the segment it belongs to and its binding. */
interface SegmentState {
    val segmentName: String
    val binding: Binding
}
