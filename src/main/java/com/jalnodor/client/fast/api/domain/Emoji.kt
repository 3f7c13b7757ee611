package com.jalnodor.client.fast.api.domain

import com.google.gson.annotations.JsonAdapter
import okhttp3.Call
import java.io.File

/**
 * An emoji pack as the emoji endpoints list it (id, name, desc, cover img, zip download, count).
 * The other fields are local: the running download, whether the pack is added, its progress,
 * the downloaded file and where the pack sits in the lists that show it.
 */
data class Emoji(
    @Transient var downLoadCall: Call? = null,
    var isAdded: Boolean = false,
    var progress: Int = 0,
    var count: Int = 0,
    var desc: String = "",
    var download: String = "",
    var id: Int = 0,
    var img: String = "",
    var name: String = "",
    @JsonAdapter(FileAdapter::class) var file: File = File("")
) {
    var position: Int = 0
    var positionChild: Int = 0
    var expressionPosition: Int = -1
    var expressionPositionChild: Int = -1
    var isSelected: Boolean = false
}

/** Answer of emoji/more, emoji/keyboard and member/emojis. */
data class ExpressionMoreListData(var data: MutableList<Emoji>? = null)

/** One category of emoji/main with its first packs. */
data class ExpressionData(var id: Int = 0, var name: String = "", var emojis: MutableList<Emoji> = ArrayList())

/** Answer of emoji/main. */
data class ExpressionTypeListData(var data: MutableList<ExpressionData> = ArrayList())

/** A banner of emoji/banner: link_type "1" opens category jump_id, any other the pack jump_id. */
data class ExpressionBanner(var link_type: String = "", var jump_id: String = "", var name: String = "", var img: String = "")

data class ExpressionBannerData(var data: MutableList<ExpressionBanner> = ArrayList())

/** One image inside a pack. */
data class Content(var img: String = "")

/** Answer of emoji/detail: the pack and its images. */
data class ExpressionDetailData(
    var id: Int = 0,
    var name: String = "",
    var desc: String = "",
    var img: String = "",
    var download: String = "",
    var count: Int = 0,
    var content: MutableList<Content> = ArrayList()
)
