// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics): the opt-out switch and tracker factory.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * One instance per process.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private boolean appOptOut;

    protected GoogleAnalytics(Context context) {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }

    /** A tracker configured from the given XML resource; the stand-in sends nothing. */
    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }
}
