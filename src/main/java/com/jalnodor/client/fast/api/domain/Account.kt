package com.jalnodor.client.fast.api.domain

import com.google.gson.annotations.SerializedName

/** Answer of getverifybysms: the avatar shown next to the number. */
data class PhoneCodeData(var avatar: String = "")

/** Answer of upload/index: the stored path (sent back with editmydata) and its full URL. */
data class UpLoadPicData(var url: String = "", var full_url: String = "")

/** Answer of getlastestver; upgradeType 3 forces the update. */
data class NewCodeData(
    var upgradeType: Int? = null,
    var version: String? = null,
    var upgradeMsg: String? = null,
    var packageAddr: String = ""
)

/** A font of ttf/get. */
data class FontType(var id: String = "", var img: String = "", var url: String = "")

data class FontTypeListData(var data: MutableList<FontType> = ArrayList())

/** Answer of myconfig: the member's keyboard settings, 1 = on, as setconfig stored them by key. */
data class MyConfigData(
    var vowel: Int = 0,
    @SerializedName("clipbrd_display") var clipbrdDisplay: Int = 0,
    @SerializedName("pinyin_display") var pinyinDisplay: Int = 0,
    @SerializedName("ch_relate") var chRelate: Int = 0,
    @SerializedName("ai_correct") var aiCorrect: Int = 0,
    @SerializedName("en_num_keyboard") var enNumKeyboard: Int = 0,
    @SerializedName("key_vibrate") var keyVibrate: Int = 0,
    @SerializedName("key_sound") var keySound: Int = 0,
    @SerializedName("ch_fuzzy_tone_display") var chFuzzyToneDisplay: Int = 0,
    @SerializedName("word_mode") var wordMode: Int = 0,
    @SerializedName("ch_fuzzy_tone_opt") var chFuzzyToneOpt: FuzzyToneOpt? = null
) {
    /** Fuzzy pinyin pairs, "1" = on. */
    data class FuzzyToneOpt(
        var zh: String = "", var ch: String = "", var sh: String = "", var g: String = "",
        var l: String = "", var r: String = "", var f: String = "", var an: String = "",
        var en: String = "", @SerializedName("in") var inn: String = "", var ian: String = "", var uan: String = ""
    )
}
