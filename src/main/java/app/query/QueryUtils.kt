package app.query

import app.limit.Arguments
import app.limit.Binding

/** The evaluation helpers of EvaluatorKt under the name the query classes call them by. */
object QueryUtils {
    @JvmStatic
    fun toQueryResultType(value: Any?): StepResult = EvaluatorKt.toQueryResultType(value)

    @JvmStatic
    fun getSegmentMap(binding: Binding): Map<*, *> = EvaluatorKt.getSegmentMap(binding)

    @JvmStatic
    fun getFirstValue(binding: Binding): app.limit.Number? = EvaluatorKt.getFirstValue(binding)

    @JvmStatic
    fun getStatePair(binding: Binding): Pair<*, *>? = EvaluatorKt.getStatePair(binding)

    @JvmStatic
    fun asListArguments(arguments: Arguments): Arguments.ListArguments? = EvaluatorKt.toSegmentValue(arguments)

    @JvmStatic
    fun sumValues(a: StepResult, b: StepResult): Number = EvaluatorKt.sumValues(a, b)

    /** Either side true (the "or" of two queries). */
    @JvmStatic
    fun zipCells(a: StepResult, b: StepResult): StepResult = EvaluatorKt.orResults(a, b)

    /** Both sides true (the "and" of two queries). */
    @JvmStatic
    fun mergeCells(a: StepResult, b: StepResult): StepResult = EvaluatorKt.andResults(a, b)
}
