package com.welredor.android.event.api.model;

/**
 * The sentiment of a page, e.g. "positive".
 */
public final class WatsonSentiment {
    private final String label;

    public WatsonSentiment(String label) {
        this.label = label;
    }

    public String a() {
        return label;
    }
}
