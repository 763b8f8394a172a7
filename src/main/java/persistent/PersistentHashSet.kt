/*
 * Keeps elements in insertion order: each element maps to a SetNode linking it to its neighbours,
 * and first and last mark the ends of the chain. add and remove return this instance when nothing
 * changes. Otherwise they return a new set built from the updated map and leave this instance's
 * fields as they were.
 */
package persistent

import h1.h_2
import j1.d_2
import l1.c_2

internal class PersistentHashSet<E>(
    private val first: Any?,
    private val last: Any?,
    private val hashMap: d_2<E, SetNode>,
) : AbstractSet<E>(), h_2<E> {
    override val size: Int
        get() = hashMap.size

    override fun contains(element: E): Boolean {
        return hashMap.containsKey(element)
    }

    override fun iterator(): Iterator<E> = PersistentHashSetIterator(
        first,
        hashMap
    )

    @Suppress("UNCHECKED_CAST")
    override fun add(element: E): h_2<E> {
        if (hashMap.containsKey(element)) {
            return this
        }

        if (isEmpty()) {
            val newMap = hashMap.q(element, SetNode())
            return PersistentHashSet(
                first = element,
                last = element,
                hashMap = newMap
            )
        }

        // Appending relinks the old tail: its node gets element as next, and the new node points
        // back to it. Example: with a, b, adding c sets b's next to c and c's prev to b, making c
        // the last.
        val last = last
        val lastNode = hashMap.get(last as E)!!
            .withNext(element)
        val newMap = hashMap
            .q(last as E, lastNode)
            .q(element, SetNode(prev = last))
        return PersistentHashSet(
            first = this.first,
            last = element,
            hashMap = newMap
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun remove(element: E): h_2<E> {
        val node = hashMap.get(element) ?: return this
        var newMap = hashMap.r(element)

        if (node.hasNext()) {
            newMap = newMap.q(
                node.next() as E,
                newMap.get(node.next() as E)!!
                    .withPrev(node.prev())
            )
        }

        if (node.hasPrev()) {
            newMap = newMap.q(
                node.prev() as E,
                newMap.get(node.prev() as E)!!
                    .withNext(node.next())
            )
        }

        // Example: removing a from a, b, c gives b a's prev and makes b first; removing b instead
        // joins a and c and leaves both ends as they were.
        val first = if (node.hasPrev()) first else node.next()
        val last = if (node.hasNext()) last else node.prev()

        return PersistentHashSet(
            first = first,
            last = last,
            hashMap = newMap
        )
    }

    companion object {
        private val EMPTY: PersistentHashSet<Any?> = PersistentHashSet(c_2, c_2, d_2.a())

        @Suppress("UNCHECKED_CAST")
        fun <E> empty(): h_2<E> = EMPTY as PersistentHashSet<E>
    }
}
