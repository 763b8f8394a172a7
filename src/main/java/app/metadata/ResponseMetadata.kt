/*
 * Holds response metadata that Gson fills from JSON. Each field is bound to its JSON key through
 * SerialKey, an alias of Gson's SerializedName, so "type" fills responseDataType and "_links"
 * fills link.
 */
package app.metadata

import com.google.gson.annotations.SerializedName as SerialKey
import app.icon.MetadataIcon
import com.quarelix.android.hbx.meta.SaleMeta
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor. Keys
 * absent from the JSON keep these defaults, which leaves banners and ctas as empty lists.
 */
data class ResponseMetadata constructor(
    @SerialKey("title") var title: String? = null,
    @SerialKey("description") var description: String? = null,
    @SerialKey("icon") var icon: MetadataIcon? = null,
    @SerialKey("type") var responseDataType: String? = null,
    @SerialKey("banners") var banners: ArrayList<Any> = arrayListOf(),
    @SerialKey("_links") var link: SaleMeta? = null,
    @SerialKey("disclaimer") var disclaimer: String? = null,
    @SerialKey("ctas") var ctas: ArrayList<Any> = arrayListOf()
) : Serializable
