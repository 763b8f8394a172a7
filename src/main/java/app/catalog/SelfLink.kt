/*
 * Wraps the single href of a self link, empty when the JSON omits it.
 */
package app.catalog

import com.google.gson.annotations.SerializedName as ApiField
import java.io.Serializable

data class SelfLink(
        @ApiField("href") val href: String = ""
) : Serializable {
        override fun toString(): String = "Self(href=$href)"
}
