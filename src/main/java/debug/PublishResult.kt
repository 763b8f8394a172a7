package debug

/** How publishing an event ended, as the debug view records it. */
sealed class PublishResult

object PublishSuccess : PublishResult()

/** code is the HTTP status, or null when the failure did not come from a response. */
data class PublishFailure(val code: Int?, val message: String) : PublishResult()
