/*
 * Presents a repository that resolves its backing repository again on every call through the
 * identity function, so it follows state that may appear or change later.
 */
package app.dependencies

import app.data.Repository
import tuple.Identity
import tuple.KnownIdentity
import tuple.UnknownIdentity

class StateBackedProperty<T : Any>(
    private val identity: () -> Identity<Repository<T>>,
    private val name: String,
) : Repository<T> {
    /**
     * While the identity is unknown, reading quietly yields null.
     */
    override fun read(): String? =
        when (val repository = identity()) {
            is KnownIdentity -> repository.value.read()
            is UnknownIdentity -> null
        }

    /**
     * Writing with no known backing repository throws IllegalStateException with the property
     * name, so writes are never silently lost.
     */
    override fun write(value: T) =
        when (val repository = identity()) {
            is KnownIdentity -> repository.value.write(value)
            is UnknownIdentity -> error("$name not initialised - cannot write")
        }

    /**
     * Like read, get returns null instead of failing while state is unknown.
     */
    override fun get(): T? =
        when (val repository = identity()) {
            is UnknownIdentity -> null
            is KnownIdentity -> repository.value.get()
        }
}
