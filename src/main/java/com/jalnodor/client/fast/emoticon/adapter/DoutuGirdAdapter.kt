/*
 * Binds Sticker items into item_fragment_doutu_grid rows as DoutuExtraAdapter does, with one
 * switch, isSingleType, fixed at construction. When it is true, each row shows a heart and a
 * Lottie view that follow the collect flag. When it is false, both are hidden and only the
 * circular image remains. convert registers the image, heart and Lottie views for child clicks,
 * which BaseQuickAdapter forwards to the owner's listener.
 */
package com.jalnodor.client.fast.emoticon.adapter

import android.view.View
import android.widget.ImageView
import app.image.glide.ImageOptions2
import app.image.glide.loadBitmap
import app.image.glide.loadGif
import com.airbnb.lottie.LottieAnimationView
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Sticker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import common.support.widget.RoundImageView
import app.storage.isGifPath

class DoutuGirdAdapter(val isSingleType: Boolean, data: MutableList<Sticker> = mutableListOf()) :
    BaseQuickAdapter<Sticker, BaseViewHolder>(R.layout.item_fragment_doutu_grid, data) {
    override fun convert(helper: BaseViewHolder, item: Sticker) {
        with(helper.itemView) {
            // GIF paths use loadGif and all others use loadBitmap, both with a placeholder, an
            // error drawable and a circular crop.
            if (isGifPath(item.img)) {
                findViewById<RoundImageView>(R.id.item_fragment_doutu_grid_iv).loadGif(item.img, ImageOptions2().apply {
                    placeholder = R.drawable.ic_placeholder
                    error = R.drawable.ic_placeholder
                    isCircle = true
                })
            } else {
                findViewById<RoundImageView>(R.id.item_fragment_doutu_grid_iv).loadBitmap(item.img, ImageOptions2().apply {
                    placeholder = R.drawable.ic_placeholder
                    error = R.drawable.ic_placeholder
                    isCircle = true
                })
            }
            findViewById<ImageView>(R.id.item_fragment_doutu_grid_add).setImageResource(if (item.collect == 1) R.drawable.ic_added_heart else R.drawable.ic_heart)
            findViewById<LottieAnimationView>(R.id.item_fragment_doutu_grid_collection).visibility =
                if (item.collect == 1) View.GONE else View.VISIBLE
            // This runs after the collect-based visibility, so with isSingleType false it
            // overrides that visibility: a row with collect == 1 or 0 ends with both views GONE.
            // Their click listeners are still registered below, but GONE views receive no taps.
            if (!isSingleType) {
                findViewById<ImageView>(R.id.item_fragment_doutu_grid_add).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.item_fragment_doutu_grid_collection).visibility = View.GONE
            }
        }
        helper.addOnClickListener(R.id.item_fragment_doutu_grid_iv)
        helper.addOnClickListener(R.id.item_fragment_doutu_grid_add)
        helper.addOnClickListener(R.id.item_fragment_doutu_grid_collection)
    }
}
