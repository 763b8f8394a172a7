/*
 * Mutable username and password pair serialized under the underscore-prefixed keys "_username" and
 * "_password"; both default to empty strings, so unset fields still appear in the JSON.
 */
package com.zensatix.sdk.api.requests.common.authentication;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Basic login credentials
 */
public class LoginCredentials implements Serializable {

    @SerializedName("_username")
    protected String username = "";

    @SerializedName("_password")
    protected String password = "";

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
