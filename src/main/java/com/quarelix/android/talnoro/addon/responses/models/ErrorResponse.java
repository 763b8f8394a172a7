package com.quarelix.android.talnoro.addon.responses.models;

import com.zensatix.sdk.api.model.common.ErrorList;

import java.io.Serializable;

/**
 * Only message has a getter; code and embedded are read into fields but never exposed.
 */
public class ErrorResponse implements Serializable {
    @ag.b_2("message") protected String message;
    @ag.b_2("code") protected int code;
    @ag.b_2("_embedded") protected ErrorList embedded;

    public String getMessage() {
        return message;
    }
}
