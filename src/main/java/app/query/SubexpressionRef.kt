package app.query

/** A shared subexpression of a query document: its evaluated value and its index in the document. */
data class SubexpressionRef(val value: Any, val index: Int)

/** The predicate builder's name for a wrapped subexpression. */
typealias FunctionWrapper = SubexpressionRef
