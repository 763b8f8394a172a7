package vk

import app.reader.PropertyObject

/**
 * One event as the query engine sees it: its name and its properties by key path.
 */
interface Row<P> : PropertyObject<P> {
    val name: String

    fun lookup(keys: List<@JvmWildcard String>): P?

    /** Every value under the key path, gathered through collections on the way, or null. */
    fun lookupAll(keys: List<String>): P?

    operator fun get(keys: List<@JvmWildcard String>): P? = lookup(keys)

    override fun resolve(path: List<String>): P? = lookup(path)
}
