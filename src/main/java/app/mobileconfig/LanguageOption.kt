package app.mobileconfig

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A content language the app offers ("zh-hk", "en"), and whether it is switched on.
 */
class LanguageOption(
    @SerializedName("language_code") val languageCode: String? = null,
    @SerializedName("enabled") val isEnabled: Boolean = false
) : Serializable
