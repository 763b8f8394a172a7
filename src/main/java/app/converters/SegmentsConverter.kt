package app.converters

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Room type converter: an event's segment names are stored as a JSON array.
 */
object SegmentsConverter {
    private val adapter: JsonAdapter<List<String>> = Moshi.Builder().build()
        .adapter(Types.newParameterizedType(List::class.java, String::class.java))

    @JvmStatic
    @TypeConverter
    fun fromSegments(segments: List<String>?): String? = segments?.let(adapter::toJson)

    @JvmStatic
    @TypeConverter
    fun toSegments(json: String?): List<String>? = json?.let(adapter::fromJson)
}
