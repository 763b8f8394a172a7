/*
 * Describes one taxonomy term by id, name and slug, plus its taxonomy as a Category, defaulting to
 * an empty Category().
 */
package app.catalog

import com.google.gson.annotations.SerializedName as ApiField
import com.zensatix.sdk.api.model.symfony.Category
import java.io.Serializable

data class Term(
        @ApiField("id") val id: String = "",

        @ApiField("name") val name: String = "",

        @ApiField("slug") val slug: String = "",

        @ApiField("taxonomy") val taxonomy: Category = Category()
) : Serializable
