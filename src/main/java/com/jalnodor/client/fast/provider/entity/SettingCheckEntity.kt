package com.jalnodor.client.fast.provider.entity

import app.view.types.SETING_CHECK_VIEW_TYPE
import com.chad.library.adapter.base.entity.MultiItemEntity

/** A setting row with a switch; type is one of app.setting.ui's SETTING_* codes. */
class SettingCheckEntity(val type: Int, val name: String, var checkStatus: Boolean) : MultiItemEntity {
    override fun getItemType(): Int = SETING_CHECK_VIEW_TYPE
}
