package persistent

import j1.d_2
import l1.c_2

/** Walks a PersistentHashSet in insertion order, from its first element along the next links. */
internal class PersistentHashSetIterator<E>(
    private var nextElement: Any?,
    private val hashMap: d_2<E, SetNode>,
) : Iterator<E> {
    override fun hasNext(): Boolean = nextElement !== c_2

    @Suppress("UNCHECKED_CAST")
    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val element = nextElement as E
        nextElement = hashMap.getValue(element).next()
        return element
    }
}
