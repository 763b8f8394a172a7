package app.context

import android.content.Context
import android.os.Build
import app.platform.Platform

/**
 * The platform the SDK reports from: "amazon" on Amazon devices, "android" elsewhere (the keys the
 * SDK configuration uses for its per-platform lists).
 */
class PlatformProvider(private val context: Context) {
    val platform: Platform = Platform(if (Build.MANUFACTURER == "Amazon") "amazon" else "android")

    fun platform(): Platform = platform
}
