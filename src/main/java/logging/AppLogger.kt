package logging

import android.util.Log

/**
 * The app's logger: writes to logcat under "AppLogger", or under the tag given to tag().
 * Java callers reach it as INSTANCE or instance, Kotlin callers also as logger.
 */
object AppLogger {
    private const val TAG = "AppLogger"

    @JvmField
    val instance: AppLogger = this

    val logger: AppLogger
        get() = this

    fun log(message: String) = tag(TAG).debug(message)

    fun log(tag: String, message: String) = tag(tag).debug(message)

    fun debug(message: String) = tag(TAG).debug(message)

    fun warn(message: String) = tag(TAG).warning(message)

    fun warning(message: String) = tag(TAG).warning(message)

    fun error(throwable: Throwable) = tag(TAG).error(throwable, throwable.message ?: "")

    fun error(message: String, throwable: Throwable?) = tag(TAG).error(message, throwable)

    fun error(tag: String, message: String) = tag(tag).error(message, null)

    fun error(message: String) = tag(TAG).error(message, null)

    fun tag(tag: String): Tagged = Tagged(tag)

    class Tagged(private val tag: String) {
        fun debug(message: String) {
            Log.d(tag, message)
        }

        fun warning(message: String) {
            Log.w(tag, message)
        }

        fun error(message: String, throwable: Throwable?) {
            Log.e(tag, message, throwable)
        }

        fun error(throwable: Throwable, message: String) {
            Log.e(tag, message, throwable)
        }
    }
}
