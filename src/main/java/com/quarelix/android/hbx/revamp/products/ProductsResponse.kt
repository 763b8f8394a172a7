/*
 * Extends BaseResponse with a product listing's brand, its category read from the "taxon" key, and
 * its pagination.
 */
package com.quarelix.android.hbx.revamp.products

import com.google.gson.annotations.SerializedName as b_2
import androidx.annotation.Keep
import brand.Brand
import com.zensatix.sdk.api.model.symfony.Category
import pagination.Pagination
import response.BaseResponse

open class ProductsResponse : BaseResponse() {

    @b_2("brand")
    @Keep
    private var brand: Brand? = null

    @b_2("taxon")
    @Keep
    private var taxonomy: Category? = null

    @b_2("pagination")
    @Keep
    private var productList: Pagination = Pagination()

    companion object
}
