package app.util

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * The installed app's version, as read from the package manager.
 */
object AppInfo {
    fun versionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun buildNumber(context: Context): Int =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
}
