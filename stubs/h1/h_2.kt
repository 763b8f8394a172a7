// Adapter: R8's minified name for the persistent set interface of Compose's internal copy of kotlinx.collections.immutable (only the members called).
package h1

interface h_2<E> : Set<E> {
    fun add(element: E): h_2<E>

    fun remove(element: E): h_2<E>
}
