package com.jalnodor.client.fast.api.domain

import com.google.gson.annotations.JsonAdapter
import java.io.File

/** A banner of skin/banneranddiy. */
data class Banner(var link_type: String = "", var jump_id: String = "", var name: String = "", var img: String = "")

/** A DIY background of skin/banneranddiy; tag 1 = hot, 2 = new. */
data class Diy(var id: Int = 0, var icon: String = "", var tag: Int = 0)

data class SkinBannerDiyData(var banner: MutableList<Banner> = ArrayList(), var diy: MutableList<Diy> = ArrayList())

/** A skin inside a category of skin/pkglist; tag 1 = hot, 2 = new. */
data class Child(var id: Int = 0, var name: String = "", var preview: String = "", var url: String = "", var tag: Int = 0)

/** A skin category of skin/pkglist with its first skins. */
data class Data(var id: Int = 0, var name: String = "", var child: MutableList<Child> = ArrayList())

data class SkinTypeListData(var data: MutableList<Data> = ArrayList())

/** Answer of skin/detail; status "3" = no download. */
data class SkinDetailsData(
    var id: Int = 0,
    var name: String = "",
    var url: String = "",
    var status: String = "",
    var downloads: Int = 0,
    var preview: MutableList<String> = ArrayList()
)

/**
 * A skin of skin/pkgmore and skin/mypkg, also built from a cached custom skin (category_id 0):
 * then imgName, the colours and file come from the custom skin.
 */
data class SkinExtraItem(
    var category_id: Int = 0,
    var downloads: Int = 0,
    var id: Int = 0,
    var name: String = "",
    var img: String = "",
    var tag: Int = 0,
    var status: Int = 0,
    var tag_lang: String = "",
    var preview: String = "",
    var imgName: String = "",
    var first_font_color: String = "",
    var font_color: String = "",
    var bg_color: String = "",
    var icon: String = "",
    var url: String = "",
    @JsonAdapter(FileAdapter::class) var file: File = File(""),
    var downloading: Boolean = false
)

data class SkinExtraListData(var data: MutableList<SkinExtraItem> = ArrayList())
