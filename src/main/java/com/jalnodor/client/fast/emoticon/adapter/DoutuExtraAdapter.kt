/*
 * Binds Sticker items into item_fragment_doutu_grid rows: a circular image, plus a heart icon and
 * a Lottie view driven by the item's collect flag. Taps on these three views are not handled here;
 * convert registers them as child click targets, so BaseQuickAdapter forwards them to the owner's
 * item-child click listener.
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

class DoutuExtraAdapter(data: MutableList<Sticker> = mutableListOf()) :
    BaseQuickAdapter<Sticker, BaseViewHolder>(R.layout.item_fragment_doutu_grid, data) {
    override fun convert(helper: BaseViewHolder, item: Sticker) {
        with(helper.itemView) {
            // GIF paths go through loadGif and all others through loadBitmap, both with the same
            // placeholder, error drawable and circular crop.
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
            // Only collect == 1 counts as collected. It shows ic_added_heart and hides the Lottie
            // view, while 0 or any other value shows ic_heart with the Lottie view visible. Both
            // states are set on every bind, so a recycled row never keeps a previous item's look.
            findViewById<ImageView>(R.id.item_fragment_doutu_grid_add)
                .setImageResource(if (item.collect == 1) R.drawable.ic_added_heart else R.drawable.ic_heart)
            findViewById<LottieAnimationView>(R.id.item_fragment_doutu_grid_collection)
                .visibility = if (item.collect == 1) View.GONE else View.VISIBLE
        }
        helper.addOnClickListener(R.id.item_fragment_doutu_grid_iv)
        helper.addOnClickListener(R.id.item_fragment_doutu_grid_add)
        helper.addOnClickListener(R.id.item_fragment_doutu_grid_collection)
    }
}
