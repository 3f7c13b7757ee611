package com.jalnodor.client.fast.api.domain

import app.view.types.FRAGMENT_SKIN_CUSTOM_GRID_TYPE
import app.view.types.FRAGMENT_SKIN_CUSTOM_TITLE_TYPE
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.JsonAdapter
import java.io.File

/** Answer of skin/diylist: groups of DIY backgrounds. */
data class SkinCustomData(var data: MutableList<Group> = ArrayList()) {
    data class Group(var name: String = "", var child: MutableList<SkinCustomDataChild> = ArrayList())
}

/** A group title in the custom-skin grid. */
data class SkinCustomDataChildTitle(var name: String = "") : MultiItemEntity {
    override fun getItemType(): Int = FRAGMENT_SKIN_CUSTOM_TITLE_TYPE
}

/**
 * A DIY background (icon, img to download, colours) or a saved custom skin (imgName, file). The
 * fixed entries 相机/相册/默认 are made with desc only; their id is then desc.
 */
data class SkinCustomDataChild(
    var name: String = "",
    var imgName: String = "",
    var id: String = "",
    var first_font_color: String = "",
    var font_color: String = "",
    var bg_color: String = "",
    var icon: String = "",
    var tag: String = "0",
    var tag_lang: String = "",
    var category_id: String = "0",
    var progress: Int = 0,
    @JsonAdapter(FileAdapter::class) var file: File = File(""),
    var img: String = "",
    var downloading: Boolean = false,
    var desc: String = ""
) : MultiItemEntity {
    init {
        if (id.isEmpty()) id = desc
    }

    override fun getItemType(): Int = FRAGMENT_SKIN_CUSTOM_GRID_TYPE
}
