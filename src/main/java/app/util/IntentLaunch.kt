package app.util

import android.app.Activity
import android.content.Intent

/** Runs [launch] only when some installed app can handle [intent]. */
fun Activity.launchIfResolvable(intent: Intent, launch: () -> Unit) {
    if (intent.resolveActivity(packageManager) != null) launch()
}
