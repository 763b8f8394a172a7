package logging

import android.util.Log

/**
 * The SDK's logger. Messages are built lazily, only when written. Priorities are those of
 * [android.util.Log].
 */
interface Logger {
    fun write(priority: Int, throwable: Throwable?, message: () -> String)

    fun d(throwable: Throwable? = null, message: () -> String) = write(Log.DEBUG, throwable, message)

    fun debug(throwable: Throwable? = null, message: () -> String) = d(throwable, message)

    fun info(throwable: Throwable? = null, message: () -> String) = write(Log.INFO, throwable, message)

    fun e(throwable: Throwable? = null, message: () -> String) = write(Log.ERROR, throwable, message)

    fun error(throwable: Throwable? = null, message: () -> String) = e(throwable, message)

    fun log(throwable: Throwable? = null, message: () -> String) = e(throwable, message)

    operator fun invoke(message: () -> String) = d(null, message)

    /**
     * The forms that decompiled Java calls with a default-argument mask (bit 1: no throwable).
     */
    companion object {
        fun debug(logger: Logger, throwable: Throwable?, message: () -> String, mask: Int, marker: Any?) =
            logger.d(if (mask and 1 != 0) null else throwable, message)

        fun info(logger: Logger, throwable: Throwable?, message: () -> String, mask: Int, marker: Any?) =
            logger.info(if (mask and 1 != 0) null else throwable, message)
    }
}
