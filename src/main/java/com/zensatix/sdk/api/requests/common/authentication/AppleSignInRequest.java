/*
 * Serializable request body pairing a code with a client id, sent as "code" and "client_id", with
 * value equality and hashing over both fields.
 */
package com.zensatix.sdk.api.requests.common.authentication;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class AppleSignInRequest implements Serializable {

    @SerializedName("code")
    private String code;

    @SerializedName("client_id")
    private String clientId;

    /**
     * Both arguments must be non-null; either null throws before any field is assigned.
     */
    public AppleSignInRequest(String code, String clientId) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        this.code = code;
        this.clientId = clientId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof AppleSignInRequest)) {
            return false;
        } else {
            AppleSignInRequest other = (AppleSignInRequest)o;
            if (!Intrinsics.areEqual(code, other.code)) {
                return false;
            } else {
                return Intrinsics.areEqual(clientId, other.clientId);
            }
        }
    }

    public int hashCode() {
        // Calls hashCode on both fields directly, relying on the constructor's null checks; for
        // code "a" and clientId "b" it gives 97 * 31 + 98 = 3105.
        return code.hashCode() * 31 + clientId.hashCode();
    }

    public String toString() {
        return "AppleSignInRequest(code=" + code + ", clientId=" + clientId + ')';
    }

}
