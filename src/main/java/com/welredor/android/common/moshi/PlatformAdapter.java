package com.welredor.android.common.moshi;

import app.platform.Platform;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

/**
 * Moshi adapter for the platform: written and read as its code, e.g. "android".
 */
public final class PlatformAdapter {
    public static final PlatformAdapter a = new PlatformAdapter();

    @ToJson
    public String toJson(Platform platform) {
        return platform.getCode();
    }

    @FromJson
    public Platform fromJson(String code) {
        return new Platform(code);
    }
}
