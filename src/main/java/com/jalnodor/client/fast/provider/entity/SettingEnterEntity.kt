package com.jalnodor.client.fast.provider.entity

import app.view.types.SETING_ENTER_VIEW_TYPE
import com.chad.library.adapter.base.entity.MultiItemEntity

/** A setting row that opens another screen; openStatus is shown on the fuzzy pinyin row. */
class SettingEnterEntity(val type: Int, val name: String, var openStatus: Boolean = false) : MultiItemEntity {
    override fun getItemType(): Int = SETING_ENTER_VIEW_TYPE
}
