package tuple

/**
 * An optional value: KnownIdentity holds one, UnknownIdentity holds none.
 */
sealed class Identity<out A> {
    companion object {
        @JvmStatic
        fun <A> unknown(): Identity<A> = UnknownIdentity
    }
}

data class KnownIdentity<out A>(val value: A) : Identity<A>()

object UnknownIdentity : Identity<Nothing>() {
    override fun toString(): String = "UnknownIdentity"
}

object Identities {
    @JvmStatic
    fun <A> known(value: A): Identity<A> = KnownIdentity(value)
}
