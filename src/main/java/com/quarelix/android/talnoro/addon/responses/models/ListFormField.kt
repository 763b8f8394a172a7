/*
 * Form field whose "default" key holds a list of strings. Equality and hashing use only that list,
 * so inherited fields such as question do not count.
 */
package com.quarelix.android.talnoro.addon.responses.models

import com.google.gson.annotations.SerializedName as b_2

class ListFormField(
    @field:b_2("default")
    var defaultValue: List<String>? = ArrayList()
) : FormField() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListFormField) return false
        if (defaultValue != other.defaultValue) return false
        return true
    }

    override fun hashCode(): Int {
        return defaultValue?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ListFieldsContent(default=$defaultValue)"
    }
}
