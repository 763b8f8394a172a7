package app.limit

/**
 * The payload of a CommandGroup: a positional list of numbers, or a limit over child bindings keyed
 * by strings (MapNode) or by numbers (ArrayNode).
 */
sealed class Arguments {
    abstract fun isEmpty(): Boolean

    data class ListArguments(val items: List<Result<Number>>) : Arguments() {
        override fun isEmpty(): Boolean = items.isEmpty()

        fun list(): List<Result<Number>> = items

        companion object {
            @JvmStatic
            fun of(numbers: List<Number>): ListArguments = ListArguments(numbers.map { Result.Value(it) })
        }
    }

    data class MapNode(val value: Limit<String>) : Arguments() {
        override fun isEmpty(): Boolean = value.isEmpty
    }

    data class ArrayNode(val value: Limit<Number>) : Arguments() {
        override fun isEmpty(): Boolean = value.isEmpty
    }
}
