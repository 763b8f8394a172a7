package app.metrics

import arrow.core.None
import arrow.core.Some
import arrow.core.toOption
import okhttp3.Interceptor
import okhttp3.Response

/**
 *  OkHttp3 interceptor that reads the metric name from the TrackRequestSizeMetric header and
 *  the byte count from the Content-Length header.
 *
 *  When both are present, the pair is tracked as a metric and the TrackRequestSizeMetric header
 *  is removed before the request proceeds. Otherwise the request is processed as normal.
 */
class RequestSizeInterceptor(private val metricTracker: ApiCallTracker) : Interceptor {
    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // The result is None when either header is absent or when Content-Length is not a valid
        // Int, for example above Int.MAX_VALUE. In that case the request proceeds unchanged and
        // nothing is tracked.
        val metricByteCount = request.header("TrackRequestSizeMetric").toOption()
            .flatMap { name ->
                request.header("Content-Length").toOption()
                    .flatMap { it.toIntOrNull().toOption() }
                    .map { Pair(name, it) }
            }

        return when (metricByteCount) {
            is None -> chain.proceed(request)
            is Some -> {
                // The metric is recorded before proceeding, so it is tracked even if the call then
                // fails.
                metricTracker.setEventListener(Metric.namedMetric(metricByteCount.value.first, metricByteCount.value.second))
                // Only the marker header is dropped; all other headers, including Content-Length,
                // are kept.
                val updatedRequest = request.newBuilder().headers(
                    request.headers
                        .newBuilder()
                        .removeAll("TrackRequestSizeMetric")
                        .build()
                ).build()
                chain.proceed(updatedRequest)
            }
        }
    }
}
