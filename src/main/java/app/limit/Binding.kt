package app.limit

/**
 * The state of one query (or of one group inside it): a Result holding the CommandGroup, NoValue
 * when nothing was recorded, or an error.
 */
class Binding(private val result: Result<CommandGroup>) {
    constructor(group: CommandGroup) : this(Result.Value(group))

    /** A group of named child bindings with no limit. */
    constructor(children: Map<String, Binding>) : this(CommandGroup(null, Arguments.MapNode(Limit.Unbounded(children))))

    constructor(arguments: Arguments) : this(CommandGroup(null, arguments))

    constructor(commands: Any?, arguments: Arguments, marker: Any?) : this(CommandGroup(commands, arguments, marker))

    fun getResult(): Result<CommandGroup> = result

    fun getCommandResult(): Result<CommandGroup> = result

    fun result(): Result<CommandGroup> = result

    fun state(): Result<CommandGroup> = result

    /** True when there is nothing left to advance: no group was recorded. */
    fun isFinished(): Boolean = result !is Result.Value<*>

    /** Moves every limit inside the group one step on (see Limit.advance). */
    fun advanced(): Binding = Binding(result.map { group ->
        val arguments = group.arguments
        when (arguments) {
            is Arguments.MapNode -> CommandGroup(group.prefix, Arguments.MapNode(arguments.value.advance()))
            is Arguments.ArrayNode -> CommandGroup(group.prefix, Arguments.ArrayNode(arguments.value.advance()))
            is Arguments.ListArguments -> group
        }
    })

    /** The same group without its command prefix; a child inherits its parent's commands. */
    fun stripped(): Binding = Binding(result.map { CommandGroup(null as List<Command>?, it.arguments) })

    /** The group with the given commands when it has none of its own. */
    fun bindTo(commands: List<Command>?): Binding =
        Binding(result.map { CommandGroup(it.prefix ?: commands, it.arguments) })

    private fun limit(): Limit<*>? = when (val arguments = result.value()?.arguments) {
        is Arguments.MapNode -> arguments.value
        is Arguments.ArrayNode -> arguments.value
        else -> null
    }

    fun countLimit(): Limit.CountLimit<*>? = limit() as? Limit.CountLimit<*>

    fun uniqueLimit(): Limit.UniqueLimit<*>? = limit() as? Limit.UniqueLimit<*>

    fun windowLimit(): Limit.Windowed<*>? = limit() as? Limit.Windowed<*>

    fun unbounded(): Limit.Unbounded<*>? = asUnbounded()

    /** The group's children when its payload is an unbounded limit, else null. */
    fun asUnbounded(): Limit.Unbounded<*>? {
        val arguments = result.value()?.arguments
        val limit = when (arguments) {
            is Arguments.MapNode -> arguments.value
            is Arguments.ArrayNode -> arguments.value
            else -> null
        }
        return limit as? Limit.Unbounded<*>
    }

    override fun equals(other: Any?): Boolean = other is Binding && other.result == result

    override fun hashCode(): Int = result.hashCode()

    override fun toString(): String = "Binding(result=$result)"

    companion object {
        /** The serializer kotlinx.serialization finds for Binding: the state's JSON form. */
        @JvmStatic
        fun serializer(): kotlinx.serialization.KSerializer<Binding> = GroupSerializer.INSTANCE

        @JvmStatic
        fun empty(): Binding = Binding(Result.NoValue.INSTANCE as Result<CommandGroup>)

        @JvmStatic
        fun ofLong(command: Command, value: Long): Binding = of(command, Number.IntNumber(value))

        @JvmStatic
        fun ofDouble(command: Command, value: Double): Binding = of(command, Number.FloatNumber(value))

        private fun of(command: Command, value: Number): Binding =
            Binding(CommandGroup(listOf(command), Arguments.ListArguments(listOf(Result.Value(value)))))
    }
}
