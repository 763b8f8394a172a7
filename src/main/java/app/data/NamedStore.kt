package app.data

/**
 * A value kept under a name; storing null forgets it.
 */
interface NamedStore<T> {
    val key: String

    fun get(): T?

    fun store(value: T?)
}
