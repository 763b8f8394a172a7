package com.zensatix.sdk.api.model.hypebeaststore.orderHistory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Used to manually construct a search for the user's orders.
 */
public class OrderLookup implements Serializable {

    /**
     * Both email and order number together identify the order being searched.
     */
    @SerializedName("email")
    protected String email;

    @SerializedName("number")
    protected String number;

}
