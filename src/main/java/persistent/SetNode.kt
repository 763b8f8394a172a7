package persistent

import l1.c_2

/**
 * The links of one element of a PersistentHashSet: the elements before and after it, or c_2 at an
 * end of the chain.
 */
internal class SetNode(private val prev: Any? = c_2, private val next: Any? = c_2) {
    fun prev(): Any? = prev

    fun next(): Any? = next

    fun hasPrev(): Boolean = prev !== c_2

    fun hasNext(): Boolean = next !== c_2

    fun withPrev(prev: Any?): SetNode = SetNode(prev, next)

    fun withNext(next: Any?): SetNode = SetNode(prev, next)
}
