package com.welredor.android.internal.errorreporting.db.model;

import java.util.Objects;

/**
 * The app that hosts the SDK, stored with each recorded error. A Java class so that the SDK's
 * Moshi (no Kotlin reflection) can write it into error reports.
 */
public final class HostApp {
    private final String appId;
    private final String appVersion;

    public HostApp(String appId, String appVersion) {
        this.appId = appId;
        this.appVersion = appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HostApp)) {
            return false;
        }
        HostApp hostApp = (HostApp) other;
        return Objects.equals(appId, hostApp.appId) && Objects.equals(appVersion, hostApp.appVersion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appId, appVersion);
    }

    @Override
    public String toString() {
        return "HostApp(appId=" + appId + ", appVersion=" + appVersion + ")";
    }
}
