package app.catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The products of one page.
 */
data class Embedded(@SerializedName("items") val items: List<CardItem>? = null) : Serializable
