package app.util

import android.content.res.Resources
import kotlin.math.roundToInt

/** Converts a size in dp to pixels with the device's display density. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
