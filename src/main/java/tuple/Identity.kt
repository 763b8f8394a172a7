package tuple

/**
 * An optional value: KnownIdentity holds one, UnknownIdentity holds none.
 */
sealed class Identity<out A> {
    /** Keeps a known value only when [predicate] holds for it. */
    fun filter(predicate: (A) -> Boolean): Identity<A> =
        if (this is KnownIdentity && predicate(value)) this else UnknownIdentity

    fun <B> map(f: (A) -> B): Identity<B> = if (this is KnownIdentity) KnownIdentity(f(value)) else UnknownIdentity

    fun <B> flatMap(f: (A) -> Identity<B>): Identity<B> = if (this is KnownIdentity) f(value) else UnknownIdentity

    fun asNullable(): A? = if (this is KnownIdentity) value else null

    companion object {
        @JvmStatic
        fun <A> unknown(): Identity<A> = UnknownIdentity

        fun <A> some(value: A): Identity<A> = KnownIdentity(value)

        fun <A> none(): Identity<A> = UnknownIdentity
    }
}

data class KnownIdentity<out A>(val value: A) : Identity<A>()

object UnknownIdentity : Identity<Nothing>() {
    override fun toString(): String = "UnknownIdentity"
}

object Identities {
    @JvmStatic
    fun <A> known(value: A): Identity<A> = KnownIdentity(value)

    /** Known for a non-null value, unknown for null. */
    @JvmStatic
    fun <A : Any> of(value: A?): Identity<A> = if (value != null) KnownIdentity(value) else UnknownIdentity

    @JvmStatic
    fun <A> getOrElse(identity: Identity<A>, default: () -> A): A =
        if (identity is KnownIdentity) identity.value else default()
}

/** The name the segment-event code uses for an optional value. */
typealias Maybe<A> = Identity<A>

/** This value, null included, as a known one. */
fun <A> A.asSome(): Identity<A> = KnownIdentity(this)
