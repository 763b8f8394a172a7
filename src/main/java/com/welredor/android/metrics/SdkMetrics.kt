package com.welredor.android.metrics

/**
 * A snapshot of the SDK's own state and timings; durations are in milliseconds.
 */
data class SdkMetrics(
    val state: SdkState,
    val initialisationTaskDuration: Long?,
    val queryLanguageDuration: Long?,
    val totalSegments: Int,
    val totalEvents: Int,
) {
    companion object {
        fun initial(): SdkMetrics = SdkMetrics(SdkState.Idle, null, null, 0, 0)
    }
}
