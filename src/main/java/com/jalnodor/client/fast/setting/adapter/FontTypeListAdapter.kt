package com.jalnodor.client.fast.setting.adapter

import android.view.View
import android.widget.ImageView
import app.image.glide.ImageOptions2
import app.image.glide.loadBitmap
import app.image.glide.loadImage
import app.storage.PrefStore
import app.storage.isGifPath
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.FontType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import common.support.widget.RoundImageView

/**
 * Binds each FontType to an item_activity_font_type row; by default it starts with a new empty
 * list.
 */
class FontTypeListAdapter(data: MutableList<FontType> = arrayListOf()) :
    BaseQuickAdapter<FontType, BaseViewHolder>(R.layout.item_activity_font_type, data) {

    /**
     * Runs for each row that is bound. It loads the row image first, then shows the selected
     * marker only when the stored "font_id" equals item.id. With nothing stored, the default "10"
     * marks the item whose id is "10".
     */
    override fun convert(helper: BaseViewHolder, item: FontType) {
        // GIF paths go through loadImage, every other path through loadBitmap. Both branches pass
        // identical options.
        if (isGifPath(item.img)) {
            helper.itemView.findViewById<RoundImageView>(R.id.item_activity_font_type_iv)
                .loadImage(item.img, ImageOptions2().apply {
                    // The same placeholder drawable is set for the loading state and the error
                    // state.
                    placeholder = R.drawable.ic_placeholder
                    error = R.drawable.ic_placeholder
                    circle = true
                })
        } else {
            helper.itemView.findViewById<RoundImageView>(R.id.item_activity_font_type_iv)
                .loadBitmap(item.img, ImageOptions2().apply {
                    placeholder = R.drawable.ic_placeholder
                    error = R.drawable.ic_placeholder
                    circle = true
                })
        }
        // Marks the font that is currently selected
        helper.itemView.findViewById<ImageView>(R.id.item_activity_font_type_current).visibility =
            if (PrefStore.getString("font_id", "10") == item.id) View.VISIBLE else View.GONE
    }

}
