package common

/** A 2xx status. */
fun isSuccessCode(code: Int): Boolean = code in 200..299

/** A 4xx status: the request itself is at fault, so sending it again does not help. */
fun isClientErrorCode(code: Int): Boolean = code in 400..499
