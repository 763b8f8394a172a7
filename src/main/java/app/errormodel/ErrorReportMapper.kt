package app.errormodel

import androidx.room.TypeConverter
import com.welredor.android.internal.errorreporting.db.model.HostApp
import org.json.JSONObject

/**
 * Room type converter: the host app is stored as a JSON object with its id and version.
 */
object ErrorReportMapper {
    @TypeConverter
    fun hostAppToString(hostApp: HostApp?): String? = hostApp?.let {
        JSONObject().put("appId", it.appId).put("appVersion", it.appVersion).toString()
    }

    @TypeConverter
    fun stringToHostApp(json: String?): HostApp? = json?.let {
        val obj = JSONObject(it)
        // A null id or version was left out when written
        HostApp(obj.optString("appId", null), obj.optString("appVersion", null))
    }
}
