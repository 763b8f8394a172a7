package com.quarelix.android.talnoro.articles.responses.models;

import java.io.Serializable;

/**
 * Holds one rendered string, null until set, with no setter.
 */
public class RenderedContent implements Serializable {

    @ag.b_2("rendered")
    protected String rendered;

    public String getRendered() {
        return rendered;
    }
}
