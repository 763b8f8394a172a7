/*
 * Gson model whose JSON "more_in_sale" object is parsed into a nested MetaLink.
 */
package com.quarelix.android.hbx.meta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SaleMeta implements Serializable {

    @SerializedName("more_in_sale")
    protected MetaLink moreInSale;
}
