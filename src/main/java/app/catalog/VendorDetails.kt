/*
 * Holds a vendor's name and link, each an empty string when the JSON omits it.
 */
package app.catalog

import com.google.gson.annotations.SerializedName as ApiField
import java.io.Serializable

data class VendorDetails(
        @ApiField("vendor_name") val vendorName: String = "",

        @ApiField("vendor_link") val vendorLink: String = ""
) : Serializable
