package app.data

/**
 * The text store under the state values: a null value removes the key.
 */
interface KeyValueStore {
    fun getString(key: String): String?

    fun putString(key: String, value: String?)

    fun clear()
}
