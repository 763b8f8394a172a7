package app.catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The links of a product page; self is the page's own address.
 */
data class Links(@SerializedName("self") val self: SelfLink = SelfLink()) : Serializable
