package app.data

import android.os.Build
import app.context.PlatformProvider

/**
 * The User-Agent the SDK sends with its requests: SDK version, Android release, device and
 * platform, e.g. "Welredor/1.8.1 (Android 14; Google Pixel 7; android)".
 */
class UserAgentProvider(private val platformProvider: PlatformProvider) {
    fun userAgent(): String =
        "Welredor/$SDK_VERSION (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL}; " +
            "${platformProvider.platform().code})"

    private companion object {
        const val SDK_VERSION = "1.8.1"
    }
}
