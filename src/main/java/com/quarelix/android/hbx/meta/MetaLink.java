package com.quarelix.android.hbx.meta;

import java.io.Serializable;

/**
 * Serializable with no extra work, because href is a String.
 */
public class MetaLink implements Serializable {
    @ag.b_2("href")
    protected String href;
}
