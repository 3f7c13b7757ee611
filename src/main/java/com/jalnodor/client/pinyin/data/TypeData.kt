package com.jalnodor.client.pinyin.data

/** A sticker category of the keyboard's sticker panel; isSelected marks the shown one. */
data class TypeData(var id: Int = 0, var name: String = "", var isSelected: Boolean = false)

/** Answer of sticker/category. */
data class DoutuBottomTypeData(var data: MutableList<TypeData> = ArrayList())
