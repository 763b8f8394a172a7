/*
 * Each sign-in provider paired with its server path fragment. Only Email's path starts with a
 * slash, matching BookmarkApi's /login_check; the others match the relative check-talnoro-...
 * form.
 */
package com.quarelix.android.talnoro.addon.responses.models;

public enum AuthService {
    Email("/login_check"),
    Facebook("check-talnoro-facebook"),
    Google("check-talnoro-google"),
    Apple("check-talnoro-apple");
    protected String path;
    AuthService(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }
}
