package com.quarelix.android.talnoro.articles.responses.models;

import java.io.Serializable;

/**
 * Pairs display text with an href. Both start null and have no setters.
 */
public class DisplayLink implements Serializable {

    @ag.b_2("display")
    protected String display;

    @ag.b_2("href")
    protected String href;

    public String getDisplay() {
        return display;
    }

    public String getHref() {
        return href;
    }
}
