package app.converters

import androidx.room.TypeConverter
import java.util.Date

/**
 * Room type converter: dates are stored as epoch milliseconds.
 */
object DateConverter {
    @JvmStatic
    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time

    @JvmStatic
    @TypeConverter
    fun toDate(timestamp: Long?): Date? = timestamp?.let(::Date)
}
