package cyravel

/**
 * The JSON tree of a query expression: primitives, arrays, calls of a named command with
 * arguments, and references to a command called with no arguments.
 */
sealed class QJson {
    sealed class QJsonPrimitive : QJson() {
        object QNull : QJsonPrimitive() {
            override fun toString() = "QNull"
        }

        data class QLong(val value: Long) : QJsonPrimitive()

        data class QDouble(val value: Double) : QJsonPrimitive()

        data class QBoolean(val value: Boolean) : QJsonPrimitive()

        data class QString(val value: String) : QJsonPrimitive()
    }

    data class QArray(val values: List<QJson>) : QJson()

    data class QFunctionCall(val name: String, val args: List<QJson>) : QJson()

    data class FunctionRef(val name: String) : QJson()
}
