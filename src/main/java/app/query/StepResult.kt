package app.query

/**
 * The value a query evaluates to: a Boolean for segment membership or a Number for a score.
 */
class StepResult private constructor(val value: Any) {
    /** A number is true when it is not zero. */
    fun asBoolean(): Boolean = when (value) {
        is Boolean -> value
        else -> (value as Number).toDouble() != 0.0
    }

    /** A boolean is 1 when true and 0 when false. */
    fun asNumber(): Number = when (value) {
        is Boolean -> if (value) 1L else 0L
        else -> value as Number
    }

    override fun equals(other: Any?): Boolean = other is StepResult && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "StepResult($value)"

    companion object {
        fun ofBoolean(value: Boolean): StepResult = StepResult(value)

        fun ofNumber(value: Number): StepResult = StepResult(value)
    }
}
