/*
 * Binds each JavaUserLxItem to an item_extra_emoji_think row: it loads an image from baseurl
 * followed by itemName, picking GIF or static loading by that name, and shows one shared info text
 * only on items with a negative intValue.
 */
package com.jalnodor.client.pinyin.emojiThink

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.glide.ImageOptions2
import app.image.glide.loadBitmap
import app.image.glide.loadGif
import app.storage.isGifPath
import com.barmark.inputmethod.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.imcoreso.JavaUserLxItem

/**
 * info is read on every bind, so changing it shows only on rows bound afterwards.
 */
class EmojiThinkAdapter(var info: String = "") : BaseQuickAdapter<JavaUserLxItem, BaseViewHolder>(R.layout.item_extra_emoji_think) {

    // run makes itemView the receiver, so the view lookups resolve within this row.
    override fun convert(helper: BaseViewHolder, item: JavaUserLxItem) = helper.itemView.run {
        val item_extra_emoji_think_iv = findViewById<ImageView>(R.id.item_extra_emoji_think_iv)
        val item_extra_emoji_think_tv = findViewById<TextView>(R.id.item_extra_emoji_think_tv)
        // Only itemName is tested, not the joined URL.
        if (isGifPath(item.itemName))
            // The URL is plain concatenation, so baseurl must already end with any needed
            // separator.
            item_extra_emoji_think_iv.loadGif(item.baseurl + item.itemName, ImageOptions2().apply {
                setPlaceholder(R.drawable.icon_placeholder)
                setError(R.drawable.icon_placeholder)
                setRound(true)
            })
        else
            item_extra_emoji_think_iv.loadBitmap(item.baseurl + item.itemName, ImageOptions2().apply {
                setPlaceholder(R.drawable.icon_placeholder)
                setError(R.drawable.icon_placeholder)
                setRound(true)
            })
        // With non-empty info, intValue -1 shows the label and 0 hides it; INVISIBLE keeps the
        // row's layout space.
        item_extra_emoji_think_tv.visibility =
            if (info.isEmpty() || item.intValue >= 0) View.INVISIBLE else View.VISIBLE
        item_extra_emoji_think_tv.text = info
        // Makes the run block return Unit to match convert's return type.
        Unit
    }
}
