/*
 * Checkbox-style form field whose "default" key gives a Boolean starting value, while isChecked
 * holds the current state.
 */
package com.quarelix.android.talnoro.addon.responses.models

import com.google.gson.annotations.SerializedName as b_2

class BooleanFormField(
    @field:b_2("default")
    var defaultValue: Boolean? = false,
    var isChecked: Boolean = false
) : FormField() {
    /**
     * Only defaultValue and isChecked count; inherited fields such as fieldName and question are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BooleanFormField) return false
        if (defaultValue != other.defaultValue) return false
        if (isChecked != other.isChecked) return false
        return true
    }

    override fun hashCode(): Int {
        // Null gives 0 and false hashes to 1237, so a false default that is checked gives
        // 1237*31+1 = 38348.
        var result = defaultValue.hashCode()
        result = 31 * result + if (isChecked) 1 else 0
        return result
    }

    override fun toString(): String {
        return "BooleanFieldsContent(default=$defaultValue, isChecked=$isChecked)"
    }
}
