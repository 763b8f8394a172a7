/*
 * Holds one navigation entry read from config JSON. Gson fills each nullable field from its
 * annotated key and leaves missing keys null.
 */
package app.config

import com.google.gson.annotations.SerializedName as ConfigKey
import java.io.Serializable

data class Item(
        @ConfigKey("name")
        val name: String? = null,

        @ConfigKey("display")
        val display: String? = null,

        @ConfigKey("type")
        val type: String? = null,

        @ConfigKey("link")
        val link: String? = null
) : Serializable
