/*
 * Gson-mapped feed section for a widget break that Android can also pass in a Parcel. The Parcel
 * constructor and writeToParcel must handle the same sequence: seven strings in the same order,
 * then a presence flag, a count and the items.
 */
package com.quarelix.android.talnoro.articles.responses.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import feed.FeedType

data class WidgetFeedsItem(
    @SerializedName("more_title")
    val moreTitle: String? = null,
    @SerializedName(alternate = ["see_all_href"], value = "more_href")
    val moreHref: String? = null,
    @SerializedName("display")
    private val display: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("description")
    private val description: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("items")
    var items: List<FeedType>? = null
) :
    Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.takeIf { it.readInt() != 0 }?.run {
            // Runs only after a non-zero presence flag. A null list writes 0 and reads back as
            // null, an empty list writes 1 then 0, and two items write 1, 2 and two serialized
            // FeedType objects.
            val count = readInt()
            ArrayList<FeedType>(count).apply {
                repeat(count) {
                    add(readSerializable() as FeedType)
                }
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(moreTitle)
        dest.writeString(moreHref)
        dest.writeString(display)
        dest.writeString(title)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(type)

        items.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                // Each FeedType goes through Java serialization, so it must be Serializable, and
                // the reader casts every entry back to FeedType.
                it.forEach(dest::writeSerializable)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WidgetFeedsItem> {
        override fun createFromParcel(parcel: Parcel): WidgetFeedsItem = WidgetFeedsItem(parcel)

        override fun newArray(size: Int): Array<WidgetFeedsItem?> = arrayOfNulls(size)
    }
}
