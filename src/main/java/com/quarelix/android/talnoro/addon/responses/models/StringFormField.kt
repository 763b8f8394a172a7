/*
 * Text form field whose "default" key holds an optional string. Equals and hashCode use only that
 * value, so two fields with equal defaults match whatever their question.
 */
package com.quarelix.android.talnoro.addon.responses.models

import com.google.gson.annotations.SerializedName as b_2

class StringFormField(
    @field:b_2("default")
    var defaultValue: String? = null
) : FormField() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringFormField) return false
        if (defaultValue != other.defaultValue) return false
        return true
    }

    override fun hashCode(): Int {
        return defaultValue?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "StringFieldsContent(default=$defaultValue)"
    }
}
