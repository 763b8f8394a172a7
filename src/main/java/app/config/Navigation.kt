/*
 * Describes one navigation section read from config JSON. Its nullable fields map to the annotated
 * keys, and its nested Item list is empty by default.
 */
package app.config

import com.google.gson.annotations.SerializedName as ConfigKey
import java.io.Serializable

data class Navigation(

        @ConfigKey("name")
        val name: String? = null,

        @ConfigKey("display")
        val display: String? = null,

        @ConfigKey("type")
        val type: String? = null,

        @ConfigKey("items")
        val items: List<Item> = ArrayList(),

        @ConfigKey("link")
        val link: String? = null

) : Serializable
