package app.welredor

import com.welredor.android.EventProperties

/**
 * A named event for the analytics fan-out, sent on the current page tracker with its properties.
 */
class IdentifyEvent(private val name: String, private val properties: EventProperties?) {
    fun name(): String = name

    fun properties(): EventProperties? = properties
}
