package app.limit

/** Kotlin forms of Result's helpers, for the Kotlin callers of this package. */
fun <A> Result<A>.valueOrNull(): A? = value()

fun <A> Result.ResultUtils.wrap(value: A?): Result<A> = of(value)

@Suppress("UNCHECKED_CAST")
fun <A> noValue(): Result<A> = Result.NoValue.INSTANCE as Result<A>

@Suppress("UNCHECKED_CAST")
fun <A> errorValue(message: String): Result<A> = Result.ErrorValue(message) as Result<A>
