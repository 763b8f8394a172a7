package app.converters

import androidx.room.TypeConverter
import app.platform.Platform

/**
 * Room type converter: a platform is stored as its code.
 */
object PlatformConverter {
    @TypeConverter
    fun platformToString(platform: Platform?): String? = platform?.code

    @TypeConverter
    fun stringToPlatform(code: String?): Platform? = code?.let(::Platform)
}
