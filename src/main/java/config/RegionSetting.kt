package config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Features switched on per user region ("hk", "tw"...).
 */
class RegionSetting(
    @SerializedName("region") val region: String? = null,
    @SerializedName("bookmark_enabled") val isBookmarkEnabled: Boolean = false
) : Serializable
