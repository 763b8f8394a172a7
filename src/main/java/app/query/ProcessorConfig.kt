package app.query

import cyravel.QueryDocument

/** What a StateProcessor is built from: the query document and the segment name of each query. */
data class ProcessorConfig(val queries: QueryDocument, val segmentNames: Map<String, String>)
