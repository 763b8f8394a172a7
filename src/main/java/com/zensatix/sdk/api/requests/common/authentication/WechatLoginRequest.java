/*
 * Gson-mapped login body carrying a single code string under the "code" key.
 */
package com.zensatix.sdk.api.requests.common.authentication;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Equality and hashing depend on the code alone. Both hashCode and equals tolerate a null
 * code.
 */
public final class WechatLoginRequest implements Serializable {

    @SerializedName("code")
    private String code;

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof WechatLoginRequest)) {
            // The class is final, so instanceof admits only WechatLoginRequest itself and equality
            // stays symmetric.
            return false;
        } else {
            WechatLoginRequest other = (WechatLoginRequest)o;
            return Intrinsics.areEqual(code, other.code);
        }
    }

    public int hashCode() {
        // Consistent with equals: any two requests with equal codes, both null included, produce
        // the same hash.
        return code == null ? 0 : code.hashCode();
    }

    public String toString() {
        return "WechatLoginRequest(code=" + code + ')';
    }

}
