package lj

/**
 * The SDK's clock for ad targeting: the current time as epoch milliseconds, in text.
 */
object TimeProvider {
    fun currentTime(): String = System.currentTimeMillis().toString()
}
