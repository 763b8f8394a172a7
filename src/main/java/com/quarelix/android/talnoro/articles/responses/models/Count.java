package com.quarelix.android.talnoro.articles.responses.models;

import java.io.Serializable;

/**
 * Wraps a single count, which reads 0 until it is set.
 */
public final class Count implements Serializable {

    @ag.b_2("count")
    private long count;

    public final long getCount() {
        return count;
    }
}
