package com.quarelix.android.hbx.meta;

import java.io.Serializable;

public class SaleMeta implements Serializable {

    /**
     * MetaLink must stay Serializable, or serializing a SaleMeta throws NotSerializableException.
     */
    @ag.b_2("more_in_sale")
    protected MetaLink moreInSale;
}
