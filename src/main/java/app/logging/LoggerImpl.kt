package app.logging

import android.util.Log

/**
 * Writes the SDK's log to logcat under [tag], when that tag's level allows.
 */
class LoggerImpl(private val tag: String = "Welredor") : Logger {
    override fun write(priority: Int, throwable: Throwable?, message: () -> String) {
        if (Log.isLoggable(tag, priority)) {
            Log.println(priority, tag, message() + (throwable?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
        }
    }
}
