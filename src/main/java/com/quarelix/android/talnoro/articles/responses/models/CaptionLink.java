package com.quarelix.android.talnoro.articles.responses.models;

import java.io.Serializable;

/**
 * Pairs a caption with an href. Both start null and have no setters.
 */
public class CaptionLink implements Serializable {

    @ag.b_2("caption")
    protected String caption;

    @ag.b_2("href")
    protected String href;

    public String getCaption() {
        return caption;
    }

    public String getHref() {
        return href;
    }
}
