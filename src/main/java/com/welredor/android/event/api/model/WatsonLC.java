package com.welredor.android.event.api.model;

/**
 * A category of a page.
 */
public final class WatsonLC {
    private final String label;

    public WatsonLC(String label) {
        this.label = label;
    }

    public String a() {
        return label;
    }
}
