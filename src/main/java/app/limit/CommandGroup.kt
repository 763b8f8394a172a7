package app.limit

/**
 * A group's command prefix (null when it has none) and its payload.
 */
class CommandGroup(commands: Any?, val arguments: Arguments) {
    /** The commands, given as a list or as PrimitiveCommands. */
    @Suppress("UNCHECKED_CAST")
    val prefix: List<Command>? = (if (commands is PrimitiveCommands) commands.commands else commands) as List<Command>?

    /** The form with the trailing constructor marker that the decompiled callers use. */
    constructor(commands: Any?, arguments: Arguments, @Suppress("UNUSED_PARAMETER") marker: Any?) : this(commands, arguments)

    fun commands(): List<Command>? = prefix

    /** The command prefix, under the name the query classes use. */
    fun arguments(): List<Command>? = prefix

    fun node(): Arguments = arguments

    fun withoutArguments(): CommandGroup = CommandGroup(prefix, arguments)

    override fun equals(other: Any?): Boolean =
        other is CommandGroup && other.prefix == prefix && other.arguments == arguments

    override fun hashCode(): Int = (prefix?.hashCode() ?: 0) * 31 + arguments.hashCode()

    override fun toString(): String = "CommandGroup(prefix=$prefix, arguments=$arguments)"
}
