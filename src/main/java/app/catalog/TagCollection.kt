/*
 * Groups the content of each fixed product tag, one optional TagContent per JSON key such as all,
 * makeup or shoes; a tag the payload omits stays null.
 */
package app.catalog

import com.google.gson.annotations.SerializedName as ApiField
import java.io.Serializable

/**
 * Adding a tag means adding a field here and its label in toString, which lists the fields by
 * hand.
 */
data class TagCollection(
        @ApiField("all") val all: TagContent? = null,

        @ApiField("jewelry") val jewelry: TagContent? = null,

        @ApiField("makeup") val makeup: TagContent? = null,

        @ApiField("lingerie") val lingerie: TagContent? = null,

        @ApiField("bags") val bags: TagContent? = null,

        @ApiField("skincare") val skincare: TagContent? = null,

        @ApiField("watch") val watch: TagContent? = null,

        @ApiField("accessories") val accessories: TagContent? = null,

        @ApiField("clothing") val clothing: TagContent? = null,

        @ApiField("shoes") val shoes: TagContent? = null

) : Serializable {
        override fun toString(): String =
                "Tags(all=$all, jewelry=$jewelry, makeup=$makeup, lingerie=$lingerie, bags=$bags, skincare=$skincare, " +
                        "watch=$watch, accessories=$accessories, clothing=$clothing, shoes=$shoes)"
}
