package app.data

import app.report.ErrorReporter
import common.ConfigStore

/**
 * Values of one type kept as text in a [KeyValueStore], one per key. A stored text that does not
 * decode is reported and reads as absent.
 */
class StateValue<T>(
    private val store: KeyValueStore,
    private val errorReporter: ErrorReporter,
    private val decode: (String) -> T?,
    private val encode: (T) -> String,
) : ConfigStore<T> {

    override fun get(key: String): T? {
        val text = store.getString(key) ?: return null
        return try {
            decode(text)
        } catch (e: Exception) {
            errorReporter.report("Error reading $key", e)
            null
        }
    }

    override fun put(key: String, value: T?) {
        store.putString(key, value?.let(encode))
    }

    fun getRaw(key: String): String? = store.getString(key)
}
