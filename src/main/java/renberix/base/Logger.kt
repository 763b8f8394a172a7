package renberix.base

/**
 * The Renberix SDK's logger; RenberixRegistry hands out one (a NoOpLogger unless another is
 * registered).
 */
interface Logger {
    fun verbose(message: String, details: Throwable?)

    fun debug(message: String, details: Throwable?)

    fun info(message: String, details: Throwable?)

    fun warning(message: String, details: Throwable?)

    fun error(message: String, details: Throwable?)
}
