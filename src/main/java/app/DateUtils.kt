@file:JvmName("DateUtilsKt")

package app

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import org.ocpsoft.prettytime.PrettyTime

/**
 * A publish date as the article byline shows it: relative ("3 hours ago") within the last day,
 * else in the given format ("Mar 04, 2024").
 */
fun formatDate(relativeTime: PrettyTime, context: Context, format: SimpleDateFormat, date: Date): String {
    val age = System.currentTimeMillis() - date.time
    return if (age in 0 until TimeUnit.DAYS.toMillis(1)) {
        relativeTime.format(date)
    } else {
        format.format(date)
    }
}
