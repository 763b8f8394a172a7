// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdSize (not served by any registry).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Only four of the SDK's fixed sizes appear; FULL_BANNER, FLUID and the adaptive-size factories
 * are absent.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
