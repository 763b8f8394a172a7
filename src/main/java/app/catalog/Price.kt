package app.catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A price in one currency, as display text ("HK$1,200").
 */
data class Price(@SerializedName("value") val value: String? = null) : Serializable
