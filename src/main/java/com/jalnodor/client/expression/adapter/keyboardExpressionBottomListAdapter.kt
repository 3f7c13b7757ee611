/*
 * Binds each Emoji to one row of a keyboard expression strip. For each bound row it tints the
 * background with a selected/normal color list, loads item.img into the round image view with a
 * shared placeholder and center crop, and sets the inner layout's selected flag from
 * item.isSelected.
 */
package com.jalnodor.client.expression.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import app.image.glide.ImageOptions2
import app.image.glide.loadBitmap
import app.image.glide.loadGif
import app.storage.isGifPath
import com.jalnodor.client.fast.api.domain.Emoji
import com.barmark.inputmethod.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import common.support.widget.RoundImageView
import skin.support.utils.StateListHelper

/**
 * The data list defaults to a new empty list.
 */
class keyboardExpressionBottomListAdapter(data: MutableList<Emoji> = mutableListOf<Emoji>()) : BaseQuickAdapter<Emoji, BaseViewHolder>(
        R.layout.item_keyboard_expression_buttom,data) {
    /**
     * Runs on every bind, including for recycled views, so every property that varies per item is
     * set again here.
     */
    override fun convert(helper: BaseViewHolder, item: Emoji) {
        with(helper.itemView) {
            // A state list, so the color shown depends on the view's selected state, not on a
            // value fixed here.
            this.backgroundTintList = StateListHelper.getSelectedColor(context, R.color.wait_tool0tool_bg_rgb, R.color.emotion_tools_normal_select)
            // GIF images are loaded animated, everything else as a bitmap
            if (item.img.isGifPath()) {
                findViewById<RoundImageView>(R.id.item_keyboard_expression_buttom_iv).loadGif(item.img, ImageOptions2().apply {
                    // The same drawable serves for loading and error, so a failed load looks like
                    // one still pending.
                    placeholder(R.drawable.ic_placeholder)
                    error(R.drawable.ic_placeholder)
                    centerCrop(true)
                })
            } else {
                findViewById<RoundImageView>(R.id.item_keyboard_expression_buttom_iv).loadBitmap(item.img, ImageOptions2().apply {
                    placeholder(R.drawable.ic_placeholder)
                    error(R.drawable.ic_placeholder)
                    centerCrop(true)
                })
            }
            // Assigned on every bind so a recycled row never keeps the previous item's selection.
            findViewById<ConstraintLayout>(R.id.item_keyboard_expression_grid_layout).isSelected = item.isSelected
        }
    }

}
