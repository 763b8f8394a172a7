package app.limit

/**
 * One operation of a group's command prefix, printed as its letter ('p', 'm', 'v' or 'n') and,
 * above 1, its count. The count is also the operation's arity: how many list items it consumes.
 */
sealed class Command(private val count: Int) {
    enum class Op { MIN, MAX, ADD, MUL }

    fun getCount(): Int = count

    fun arity(): Int = count

    abstract fun op(): Op

    abstract fun withCount(count: Int): Command

    class PlusCommand(count: Int = 1) : Command(count) {
        /** The defaults form for Java callers: bit 1 of mask leaves count at 1. */
        constructor(count: Int, mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?) : this(if (mask and 1 != 0) 1 else count)

        override fun op() = Op.ADD
        override fun withCount(count: Int): Command = PlusCommand(count)
    }

    class MatchCommand(count: Int = 1) : Command(count) {
        override fun op() = Op.MUL
        override fun withCount(count: Int): Command = MatchCommand(count)
    }

    class ValueCommand(count: Int = 1) : Command(count) {
        override fun op() = Op.MAX
        override fun withCount(count: Int): Command = ValueCommand(count)
    }

    class NextOperation(count: Int = 1) : Command(count) {
        override fun op() = Op.MIN
        override fun withCount(count: Int): Command = NextOperation(count)
    }

    override fun equals(other: Any?): Boolean =
        other is Command && other.javaClass == javaClass && other.count == count

    override fun hashCode(): Int = javaClass.hashCode() * 31 + count

    override fun toString(): String = "${javaClass.simpleName}($count)"
}
