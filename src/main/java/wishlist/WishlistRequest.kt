/*
 * Holds wishlist request fields that Gson maps to the snake_case JSON keys in the annotations;
 * every field is nullable and defaults to null.
 */
package wishlist

import com.google.gson.annotations.SerializedName as ApiField

/**
 * wishes is typed List<Any>, so its element types are left to the caller.
 */
data class WishlistRequest(@ApiField("id") var id : Long? = null,
                           @ApiField("name")var name : String? = null,
                           @ApiField("wish_ids")var wishIds: List<Long>? = null,
                           @ApiField("product_ids")var productIds: List<Long>? = null,
                           @ApiField("wishlist_id")var wishlistId : Long? = null,
                           @ApiField("wishlist")var wishlist: Long? = null,
                           @ApiField("product")var product: Long? = null,
                           @ApiField("wishes") var wishes: List<Any>? = null )
