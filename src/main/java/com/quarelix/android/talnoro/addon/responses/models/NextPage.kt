/*
 * Describes a page's forward control by its display and type strings, both compared and hashed as
 * values so that FormPage equality can rely on them.
 */
package com.quarelix.android.talnoro.addon.responses.models

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class NextPage(
    @field:b_2("display")
    val display: String? = "",
    @field:b_2("type")
    val type: String? = ""
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NextPage) return false
        if (display != other.display) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        // An empty string hashes to 0, so a NextPage with both defaults hashes to 0, the same as
        // one with both values null.
        var result = display?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NextPage(display=$display, type=$type)"
    }
}
