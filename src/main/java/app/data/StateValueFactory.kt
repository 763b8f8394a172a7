package app.data

import app.report.ErrorReporter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Makes the typed values of one [KeyValueStore]: strings are kept as they are, every other type as
 * its JSON.
 */
class StateValueFactory(
    private val store: KeyValueStore,
    private val moshi: Moshi,
    private val errorReporter: ErrorReporter,
) {
    fun stringAdapter(): StateValue<String> = StateValue(store, errorReporter, { it }, { it })

    fun <T> adapter(type: Type): StateValue<T> {
        val jsonAdapter = moshi.adapter<T>(type)
        return StateValue(store, errorReporter, jsonAdapter::fromJson) { jsonAdapter.toJson(it) }
    }

    fun <T> create(type: Class<T>): StateValue<T> = adapter(type)
}
