package com.welredor.android.metrics

/**
 * Where the SDK is in its life: not started, running, or stopped (with the cause, if any).
 */
sealed class SdkState {
    object Idle : SdkState()

    object Running : SdkState()

    data class Stopped(val e: Throwable?) : SdkState()
}
