package app.catalog

import app.annotations.ApiField
import java.io.Serializable

data class SelfLink(
        @ApiField("href") val href: String = ""
) : Serializable {
        /**
         * Printed under the prefix Self rather than SelfLink.
         */
        override fun toString(): String = "Self(href=$href)"
}
