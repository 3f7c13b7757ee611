/*
 * Binds Content items into item_expression_detail rows, each showing only a circular image loaded
 * from item.img. Unlike the sticker grid adapters, convert registers no child click targets, so
 * the rows have no per-view click forwarding.
 */
package com.jalnodor.client.fast.emoticon.adapter

import app.image.glide.ImageOptions2
import app.image.glide.loadGif
import app.image.glide.loadImage
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Content
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import common.support.widget.RoundImageView
import app.storage.isGifPath

class ExpressionDetailAdapter(data: MutableList<Content> = mutableListOf()) :
    BaseQuickAdapter<Content, BaseViewHolder>(R.layout.item_expression_detail, data) {
    override fun convert(helper: BaseViewHolder, item: Content) {
        with(helper.itemView) {
            // GIF paths go through loadGif, and all others use loadImage rather than loadBitmap,
            // with the same placeholder, error drawable and circular crop.
            if (isGifPath(item.img)) {
                findViewById<RoundImageView>(R.id.item_expression_detail_iv).loadGif(item.img, ImageOptions2().apply {
                    placeholder = R.drawable.ic_placeholder
                    error = R.drawable.ic_placeholder
                    isCircle = true
                })
            } else {
                findViewById<RoundImageView>(R.id.item_expression_detail_iv).loadImage(item.img, ImageOptions2().apply {
                    placeholder = R.drawable.ic_placeholder
                    error = R.drawable.ic_placeholder
                    isCircle = true
                })
            }
        }
    }
}
