/*
 * Collects sign-in inputs through chained setters and then converts them into SDK request objects
 * for BookmarkApi's appleSignIn, loginByEmail and signUpByEmail. The AuthService is fixed at
 * construction, but no build method reads it. Any field left unset stays null and is passed into
 * the built request as null, so callers must set the fields a given build method uses before
 * calling it.
 */
package com.quarelix.android.talnoro.addon.responses.models;

import com.zensatix.sdk.api.requests.common.authentication.AppleSignInRequest;
import com.zensatix.sdk.api.requests.common.authentication.EmailLoginRequest;
import com.zensatix.sdk.api.requests.common.authentication.LoginCredentials;

import java.io.Serializable;

public class AuthRequestBuilder implements Serializable {
    protected String username;
    protected String name;
    protected String token;
    protected String password;
    protected String email;
    protected AuthService service;
    public AuthRequestBuilder(AuthService service) {
        this.service = service;
    }

    public String getName() {
        return name;
    }

    public AuthService getService() {
        return service;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public AuthRequestBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public AuthRequestBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public AuthRequestBuilder setUsername(String username) {
        this.username = username;
        return this;
    }

    public AuthRequestBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public AuthRequestBuilder setEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * Uses only username and token; email and password are ignored here.
     */
    public AppleSignInRequest buildAuthRequest() {
        return new AppleSignInRequest(getUsername(), getToken());
    }

    /**
     * The email, not the username field, becomes the credential's username, so setEmail and
     * setPassword must be called before this.
     */
    public LoginCredentials buildLoginRequest() {
        LoginCredentials loginRequest = new LoginCredentials();
        loginRequest.setUsername(getEmail());
        loginRequest.setPassword(getPassword());
        return loginRequest;
    }

    /**
     * The password goes into the plain-password field of the sign-up request, paired with the
     * email.
     */
    public EmailLoginRequest buildSignUpRequest() {
        EmailLoginRequest signUpRequest = new EmailLoginRequest();
        signUpRequest.setEmail(getEmail());
        signUpRequest.setPlainPassword(getPassword());
        return signUpRequest;
    }
}
