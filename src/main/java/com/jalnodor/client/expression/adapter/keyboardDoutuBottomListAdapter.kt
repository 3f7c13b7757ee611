/*
 * Binds each TypeData entry to one bottom-tab row. The item's name fills the label, and its
 * isSelected flag marks the row's layout as selected. The text color and the row background are
 * skin-aware selected-state color lists, so one flag switches both between their normal and
 * selected colors.
 */
package com.jalnodor.client.expression.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalnodor.client.pinyin.data.TypeData
import com.barmark.inputmethod.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import skin.support.utils.StateListHelper

class keyboardDoutuBottomListAdapter(data: MutableList<TypeData> = mutableListOf()) :
    BaseQuickAdapter<TypeData, BaseViewHolder>(
        R.layout.item_keyboard_doutu_buttom, data
    ) {

    override fun convert(helper: BaseViewHolder, item: TypeData) {
        helper.itemView.apply {
            findViewById<TextView>(R.id.item_keyboard_doutu_buttom_tv).text = item.name
            // This is assigned on every bind, for false as well as true, so a recycled row never
            // keeps the selection of the item it showed before.
            findViewById<ConstraintLayout>(R.id.item_keyboard_doutu_buttom_layout).isSelected = item.isSelected
            findViewById<TextView>(R.id.item_keyboard_doutu_buttom_tv).setTextColor(
                StateListHelper.getSelectedColor(
                    context,
                    skin.support.R.color.wait_tool0icon_rgb,
                    R.color.wait_tool0icon_select_rgb
                )
            )
            // This tint is set on the item view itself, not on the inner layout. It shows the
            // selected color only while the item view is in the selected state.
            backgroundTintList = StateListHelper.getSelectedColor(
                context,
                R.color.wait_tool0tool_bg_rgb,
                R.color.emotion_tools_normal_select
            )

        }

    }

}
