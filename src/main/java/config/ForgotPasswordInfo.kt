package config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One entry of the account config's endpoints: a link's label and address (e.g. the forgot-password page). */
class ForgotPasswordInfo(
    @SerializedName("text") val text: String? = null,
    @SerializedName("url") val url: String? = null,
) : Serializable
