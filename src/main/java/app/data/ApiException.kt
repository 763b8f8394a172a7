package app.data

/**
 * An API failure whose error body could be read; [message] is the server's.
 */
class ApiException(val code: String?, message: String?, cause: Throwable?) : Exception(message, cause)
