/*
 * Starts with the entries of the given extras and then allows writes; get casts stored values to
 * the key's type without checking.
 */
package extras

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras() {
    init {
        this.map.putAll(initialExtras.map)
    }

    override fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return this.map[key] as T?
    }

    operator fun <T> set(key: Key<T>, t: T) {
        this.map[key] = t
    }

}
