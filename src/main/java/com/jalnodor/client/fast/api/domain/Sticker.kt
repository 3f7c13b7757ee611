package com.jalnodor.client.fast.api.domain

import android.os.Parcel
import android.os.Parcelable

/** A sticker; collect is 1 when the member has it in favourites. */
data class Sticker(var id: Int = 0, var name: String = "", var img: String = "", var collect: Int = 0) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(img)
        dest.writeInt(collect)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Sticker> {
            override fun createFromParcel(source: Parcel): Sticker =
                Sticker(source.readInt(), source.readString() ?: "", source.readString() ?: "", source.readInt())

            override fun newArray(size: Int): Array<Sticker?> = arrayOfNulls(size)
        }
    }
}

/** Answer of sticker/collect_detail, sticker/more, sticker/keyboard and member/stickers. */
data class DoutuExtraData(var data: MutableList<Sticker> = ArrayList())

/** Answer of sticker/main: one page of stickers. */
data class DoutuListData(var data: MutableList<Sticker> = ArrayList())

/** Answer of sticker/collection: the sticker collections, each with its cover. */
data class DoutuCollectionData(var data: MutableList<Item> = ArrayList()) {
    data class Item(var id: Int = 0, var name: String = "", var img: String = "", var count: Int = 0)
}

data class DoutuBannerItem(var link_type: String = "", var jump_id: String = "", var name: String = "", var img: String = "")

data class DoutuBannerData(var data: MutableList<DoutuBannerItem> = ArrayList())
