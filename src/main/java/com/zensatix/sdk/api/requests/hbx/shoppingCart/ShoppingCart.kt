/*
 * A shopping cart request body whose fields are named for Gson and which can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must use the same
 * field order, which differs from the order the fields are declared in. CREATOR rebuilds instances
 * through that constructor.
 */
package com.zensatix.sdk.api.requests.hbx.shoppingCart

import address.ShippingAddress
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ShoppingCart() : Parcelable {

    @SerializedName("items")
    private var items: ArrayList<CartItem> = ArrayList();

    @SerializedName("payment_method")
    private var paymentMethod: String? = null;

    @SerializedName("shippingAddress")
    private var shippingAddress: ShippingAddress? = null;

    @SerializedName("shippingMethod")
    private var shippingMethod: String? = null;

    @SerializedName("promotionCoupons")
    private var promotionCoupons: String? = null;

    @SerializedName("postcode")
    private var postcode: String? = null;

    @SerializedName("transactionCurrency")
    private var transactionCurrency: String? = null;

    /**
     * Reads in exactly the order writeToParcel writes; changing one order without the other would
     * shift every later field.
     */
    constructor(parcel: Parcel) : this() {
        paymentMethod = parcel.readString()
        shippingAddress = parcel.readParcelable(ShippingAddress::class.java.classLoader)
        shippingMethod = parcel.readString()
        promotionCoupons = parcel.readString()
        // If the list read back is null or not an ArrayList, an empty list is used instead.
        items = parcel.readArrayList(CartItem::class.java.classLoader) as? ArrayList<CartItem> ?: ArrayList()
        postcode = parcel.readString()
        transactionCurrency = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentMethod)
        parcel.writeParcelable(shippingAddress, flags)
        parcel.writeString(shippingMethod)
        parcel.writeString(promotionCoupons)
        parcel.writeList(items)
        parcel.writeString(postcode)
        parcel.writeString(transactionCurrency)
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ShoppingCart> {
        override fun createFromParcel(parcel: Parcel): ShoppingCart {
            return ShoppingCart(parcel)
        }

        override fun newArray(size: Int): Array<ShoppingCart?> {
            return arrayOfNulls(size)
        }
    }
}
