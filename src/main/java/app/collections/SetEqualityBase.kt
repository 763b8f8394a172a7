/*
 * Gives sets equality and hashing by their elements, ignoring order: equals checks identity and
 * type, then size plus containsAll, and hashCode sums element hashes.
 */
package app.collections

/**
 * Base for sets that compares and hashes by contained elements, regardless of order.
 */
abstract class SetEqualityBase<E> protected constructor() : AbstractCollection<E>(), Set<E> {

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other !is Set<*>) {
            return false
        }

        return isEqualSet(this, other)
    }

    override fun hashCode() = hashCodeOf(this)

    companion object SetEqualityHelper {

        fun <T> isEqualSet(c: Set<T>, other: Set<*>): Boolean {
            if (c.size != other.size) {
                return false
            }

            // Equal sizes plus one-way containment suffice, since neither set can hold duplicates.
            return c.containsAll(other)
        }

        fun <T> hashCodeOf(c: Collection<T>): Int {
            var hashCode = 0

            for (e in c) {
                // Null elements add zero, so {null, 5} hashes to 5.
                hashCode += e?.hashCode() ?: 0
            }

            return hashCode
        }
    }
}
