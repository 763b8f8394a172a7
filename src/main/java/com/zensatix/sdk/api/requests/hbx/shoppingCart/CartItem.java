/*
 * Cart line body pairing an integer quantity with a long variant value, serialized as "quantity"
 * and "variant".
 */
package com.zensatix.sdk.api.requests.hbx.shoppingCart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartItem implements Serializable {

    @SerializedName("quantity")
    protected int quantity;

    @SerializedName("variant")
    protected long variant;

}
