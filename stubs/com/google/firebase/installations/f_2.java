// Stand-in for Firebase Installations (com.google.firebase:firebase-installations, minified name of InstallationTokenResult): an installation's auth token.
package com.google.firebase.installations;

public abstract class f_2 {
    public abstract String getToken();

    public abstract long getTokenExpirationTimestamp();
}
