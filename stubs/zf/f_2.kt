// Stands in for Gson's minified name zf.f_2 (com.google.gson.Gson): t is toJson, j is fromJson.
package zf

import com.google.gson.Gson

class f_2(private val gson: Gson) {
    fun t(value: Any?): String = gson.toJson(value)

    fun <T> j(json: String?, type: Class<T>): T = gson.fromJson(json, type)
}
