package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Holds each request until the start-up jitter window ends ([jitterEndTime], an absolute time in
 * ms on [currentTime]'s clock), so that devices do not all call the API at the same moment.
 */
class RequestTimingInterceptor(
    private val jitterEndTime: Lazy<Long>,
    private val currentTime: () -> Long
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val wait = jitterEndTime.value - currentTime()
        if (wait > 0) {
            Thread.sleep(wait)
        }
        return chain.proceed(chain.request())
    }
}
