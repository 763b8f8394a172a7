/*
 * Top-level reply of the data collection flow: a list of FormPage objects, a flag saying whether
 * data was already collected, and a member card link. Its equals compares the page list element by
 * element, so it rests on FormPage, NextPage and the FormField subclasses' own equals.
 */
package com.quarelix.android.talnoro.addon.responses.models

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class DataCollectionResponse(
    @field:b_2("data")
    val data: List<FormPage>? = ArrayList(),
    @field:b_2("isDataCollected")
    val dataCollected: Boolean? = null,
    @field:b_2("memberCardMagicLink")
    val memberCardMagicLink: String? = null
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataCollectionResponse) return false
        if (data != other.data) return false
        if (dataCollected != other.dataCollected) return false
        if (memberCardMagicLink != other.memberCardMagicLink) return false
        return true
    }

    override fun hashCode(): Int {
        // Nulls count as 0 and an empty page list hashes to 1, so with the other two null the
        // result is 1*31*31 = 961.
        var result = data?.hashCode() ?: 0
        result = 31 * result + (dataCollected?.hashCode() ?: 0)
        result = 31 * result + (memberCardMagicLink?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DataCollectionResponse(data=$data, isDataCollected=$dataCollected, memberCardLink=$memberCardMagicLink)"
    }
}
