/*
 * Mutable email and password body sent as "email" and "plainPassword"; both start as empty
 * strings, so an unset request serializes them as "" rather than leaving them out.
 */
package com.zensatix.sdk.api.requests.common.authentication;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmailLoginRequest implements Serializable {

    @SerializedName("email")
    protected String email = "";

    @SerializedName("plainPassword")
    protected String plainPassword = "";

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPlainPassword(String plainPassword) {
        this.plainPassword = plainPassword;
    }
}
