package app.converters

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Room type converter: property and dimension maps are stored as JSON objects, null values
 * included.
 */
object MetadataConverter {
    private val adapter: JsonAdapter<Map<String, Any?>> = Moshi.Builder().build()
        .adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
        .serializeNulls()

    @JvmStatic
    @TypeConverter
    fun toJson(map: Map<String, Any?>?): String? = map?.let(adapter::toJson)

    @JvmStatic
    @TypeConverter
    fun fromJson(json: String?): Map<String, Any?>? = json?.let(adapter::fromJson)
}
