package config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One language's entry of the mobile config: the language it is for and whether that
 * language's articles are restricted to members.
 */
class MobileConfigEntry(
    @SerializedName("language") val language: String? = null,
    @SerializedName("restricted") val restricted: Boolean = false
) : Serializable
