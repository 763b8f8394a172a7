// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics): one tracker.
package com.google.android.gms.analytics;

public class Tracker {
    private final GoogleAnalytics analytics;
    private boolean anonymizeIp;
    private boolean consent;
    private boolean personalized;

    protected Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Only stores the flag, where the SDK adds it to the hits it sends.
     */
    public void setAnonymizeIp(boolean anonymize) {
        anonymizeIp = anonymize;
    }

    public void setConsent(boolean granted) {
        consent = granted;
    }

    public void setPersonalized(boolean personalized) {
        this.personalized = personalized;
    }
}
