/*
 * Sign-up body carrying an email, password, first name and last name under the same-named JSON
 * keys, with value equality and hashing over all four fields.
 */
package com.zensatix.sdk.api.requests.common.authentication;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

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
            // Each comparison uses areEqual, so two nulls count as equal while a null never
            // matches a non-null value.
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
     * Treats null fields as hash 0, matching the null-safe comparison in equals.
     */
    public int hashCode() {
        // Fields are folded in declaration order with multiplier 31: with email "a" and the rest
        // null the result is 97 * 31^3 = 2889727, and all-null fields give 0.
        int result = email == null ? 0 : email.hashCode();
        result = result * 31 + (password == null ? 0 : password.hashCode());
        result = result * 31 + (firstName == null ? 0 : firstName.hashCode());
        result = result * 31 + (lastName == null ? 0 : lastName.hashCode());
        return result;
    }

    public String toString() {
        return "HbxSignUpRequest(email=" + email + ", password=" + password + ", firstName=" + firstName + ", lastName=" + lastName + ')';
    }

}
