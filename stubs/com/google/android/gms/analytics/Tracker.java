// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics): one tracker.
package com.google.android.gms.analytics;

public class Tracker {
    private final GoogleAnalytics analytics;
    private boolean anonymizeIp;

    protected Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setAnonymizeIp(boolean anonymize) {
        anonymizeIp = anonymize;
    }
}
