/*
 * Reply to a registration call with an error flag, a list of form error strings and a message.
 * Unlike the sibling models it is not Serializable, and its equals and hashCode include the
 * private formErrors.
 */
package com.quarelix.android.talnoro.addon.responses.models

import com.google.gson.annotations.SerializedName as b_2

class RegisterSuccessResponse(
    @field:b_2("error")
    val error: Boolean? = null,
    @field:b_2("form_errors")
    private val formErrors: List<String>? = null,
    @field:b_2("message")
    val message: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegisterSuccessResponse) return false
        if (error != other.error) return false
        if (formErrors != other.formErrors) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        // Null parts count as 0, so an instance with all three values null hashes to 0.
        var result = error?.hashCode() ?: 0
        result = 31 * result + (formErrors?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RegisterSuccessResponse(error=$error, formErrors=$formErrors, message=$message)"
    }
}
