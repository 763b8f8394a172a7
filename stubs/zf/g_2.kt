// Stands in for Gson's minified name zf.g_2 (com.google.gson.GsonBuilder): b is create.
package zf

import com.google.gson.GsonBuilder

class g_2 {
    private val builder = GsonBuilder()

    fun b(): f_2 = f_2(builder.create())
}
