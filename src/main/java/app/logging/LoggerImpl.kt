package app.logging

import android.util.Log

/**
 * Writes the SDK's log to logcat under [tag], from the level set by [setLevel] up (warnings by
 * default), or when that tag's level allows.
 */
class LoggerImpl(private val tag: String = "Welredor") : Logger {
    @Volatile
    private var level: Int = Log.WARN

    /** The lowest android.util.Log priority written. */
    fun setLevel(level: Int) {
        this.level = level
    }

    override fun write(priority: Int, throwable: Throwable?, message: () -> String) {
        if (priority >= level || Log.isLoggable(tag, priority)) {
            Log.println(priority, tag, message() + (throwable?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
        }
    }
}
