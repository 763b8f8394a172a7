package app.catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The labels of a product card ("Sale", "New"); the card shows the first.
 */
data class Labels(@SerializedName("values") val values: List<Label>? = null) : Serializable

data class Label(@SerializedName("text") val text: String? = null) : Serializable
