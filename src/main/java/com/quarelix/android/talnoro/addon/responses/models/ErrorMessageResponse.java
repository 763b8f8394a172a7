package com.quarelix.android.talnoro.addon.responses.models;

import java.io.Serializable;

/**
 * There is no getter, so error can only be read from this package or a subclass.
 */
public class ErrorMessageResponse implements Serializable {
    @ag.b_2("error")
    protected String error;
}
