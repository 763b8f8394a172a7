/*
 * Describes one sort option offered for a listing: its link, label, active flag and the query
 * parameter key and value that select it.
 */
package app.catalog

import com.google.gson.annotations.SerializedName as ApiField
import java.io.Serializable

/**
 * Every field is nullable despite its non-null default, so an explicit JSON null can replace the
 * default; callers should null-check.
 */
data class SortOption(
        /**
         * Link
         */
        @ApiField("href") val href: String? = "",

        /**
         * Option name
         */
        @ApiField("name") val name: String? = "",

        /**
         * Whether this sorting option is active
         */
        @ApiField("active") val active: Boolean? = false,

        /**
         * Query parameter key.
         */
        @ApiField("param_key") val paramKey: String? = "",

        /**
         * Query parameter value.
         */
        @ApiField("param_value") val paramValue: String? = ""

) : Serializable {
        override fun toString(): String =
                "Sort(href=$href, name=$name, active=$active, paramKey=$paramKey, paramValue=$paramValue)"
}
