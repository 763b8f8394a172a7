package com.welredor.android.event.api.model;

/**
 * A concept of a page, with its relevance.
 */
public final class WatsonTR {
    private final Double relevance;
    private final String text;

    public WatsonTR(Double relevance, String text) {
        this.relevance = relevance;
        this.text = text;
    }

    public String b() {
        return text;
    }
}
