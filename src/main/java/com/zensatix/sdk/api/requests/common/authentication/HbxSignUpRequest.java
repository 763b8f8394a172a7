package com.zensatix.sdk.api.requests.common.authentication;

import com.google.gson.annotations.SerializedName;

import em.Intrinsics;

/**
 * Unlike the other request classes, this one is not Serializable. It has no constructor or
 * setters, so fields are set only by deserialization or reflection.
 */
public final class HbxSignUpRequest {

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof HbxSignUpRequest)) {
            return false;
        } else {
            HbxSignUpRequest other = (HbxSignUpRequest)o;
            if (!Intrinsics.areEqual(email, other.email)) {
                return false;
            } else if (!Intrinsics.areEqual(password, other.password)) {
                return false;
            } else if (!Intrinsics.areEqual(firstName, other.firstName)) {
                return false;
            } else {
                return Intrinsics.areEqual(lastName, other.lastName);
            }
        }
    }

    /**
     * Requires all four fields to be non-null, although equals compares them null-safely.
     */
    public int hashCode() {
        int result = email.hashCode();
        result = result * 31 + password.hashCode();
        result = result * 31 + firstName.hashCode();
        result = result * 31 + lastName.hashCode();
        return result;
    }

    public String toString() {
        return "HbxSignUpRequest(email=" + email + ", password=" + password + ", firstName=" + firstName + ", lastName=" + lastName + ')';
    }

}
