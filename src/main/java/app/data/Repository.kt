package app.data

/**
 * One stored value: read back as its type or as the raw text kept for it, and written over
 * (writing null removes it).
 */
interface Repository<T> {
    fun get(): T?

    fun read(): String?

    fun write(value: T)
}
