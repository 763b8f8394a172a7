// Adapter: R8's minified name for the persistent hash map of Compose's internal copy of kotlinx.collections.immutable, handing on to the published kotlinx-collections-immutable (q = put, r = remove, a = empty).
package j1

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf

class d_2<K, V> private constructor(private val map: PersistentMap<K, V>) : Map<K, V> by map {
    fun q(key: K, value: V): d_2<K, V> = d_2(map.put(key, value))

    fun r(key: K): d_2<K, V> = d_2(map.remove(key))

    override fun equals(other: Any?): Boolean = map == other

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.toString()

    companion object {
        @JvmStatic
        fun <K, V> a(): d_2<K, V> = d_2(persistentHashMapOf())
    }
}
