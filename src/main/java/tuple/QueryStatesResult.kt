package tuple

/**
 * A value of one of two types: Left (by convention the failure) or Right.
 */
sealed class QueryStatesResult<out L, out R> {
    data class Left<out L>(val value: L) : QueryStatesResult<L, Nothing>()

    data class Right<out R>(val value: R) : QueryStatesResult<Nothing, R>()

    companion object {
        @JvmStatic
        fun <L> left(value: L): QueryStatesResult<L, Nothing> = Left(value)

        @JvmStatic
        fun <R> right(value: R): QueryStatesResult<Nothing, R> = Right(value)
    }
}
