/*
 * One page of a dynamic form: a page number and type, a title, the NextPage control and the
 * ordered FormField list, all read by Gson from the listed keys. Equality and hashing cover all
 * five values, including the private page and pageType.
 */
package com.quarelix.android.talnoro.addon.responses.models

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class FormPage(
    @field:b_2("page")
    private val page: Int? = 0,
    @field:b_2("page_type")
    private val pageType: String? = "",
    @field:b_2("title")
    val title: String? = "",
    @field:b_2("next_page")
    val nextPage: NextPage? = null,
    @field:b_2("fields")
    val fields: List<FormField>? = ArrayList()
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormPage) return false
        if (page != other.page) return false
        if (pageType != other.pageType) return false
        if (title != other.title) return false
        if (nextPage != other.nextPage) return false
        if (fields != other.fields) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next hash, with null as 0; page=1 with
        // everything else null gives 31^4 = 923521.
        var result = page?.hashCode() ?: 0
        result = 31 * result + (pageType?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (nextPage?.hashCode() ?: 0)
        result = 31 * result + (fields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FormData(page=$page, pageType=$pageType, title=$title, nextPage=$nextPage, fields=$fields)"
    }
}
