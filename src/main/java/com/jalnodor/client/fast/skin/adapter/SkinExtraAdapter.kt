/*
 * Binds SkinExtraItem entries into item_fragment_skin_extra rows, each showing a name, a circular
 * preview, a mark for the skin in use and a hot or new badge. Previews whose path isGifPath
 * accepts go through loadImage and all others through loadBitmap, both with the same placeholder,
 * error drawable and circle crop. The in-use mark compares the stored skin_name preference with
 * the base name that DownloadHelper derives from the item's download url, and that preference is
 * read again on every bind.
 */
package com.jalnodor.client.fast.skin.adapter

import android.view.View
import android.widget.ImageView
import app.image.glide.ImageOptions2
import app.image.glide.loadBitmap
import app.image.glide.loadImage
import app.language.LanguageManager
import app.storage.PrefStore
import app.storage.isGifPath
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.SkinExtraItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import common.support.utils.DownloadHelper
import common.support.widget.RoundImageView
import common.view.BarmakTextView

class SkinExtraAdapter(data: MutableList<SkinExtraItem> = mutableListOf()) :
    BaseQuickAdapter<SkinExtraItem, BaseViewHolder>(R.layout.item_fragment_skin_extra, data) {

    override fun convert(helper: BaseViewHolder, item: SkinExtraItem) {
        helper.itemView.apply {
            findViewById<BarmakTextView>(R.id.item_fragment_skin_extra_tv).text = item.name
            //判断是否为gif
            if (isGifPath(item.preview)) {
                val iv = findViewById<RoundImageView>(R.id.item_fragment_skin_extra_iv)
                iv.loadImage(item.preview, ImageOptions2().apply {
                    placeholder = R.drawable.ic_placeholder
                    error = R.drawable.ic_placeholder
                    circle = true
                })
            } else {
                val iv = findViewById<RoundImageView>(R.id.item_fragment_skin_extra_iv)
                iv.loadBitmap(item.preview, ImageOptions2().apply {
                    placeholder = R.drawable.ic_placeholder
                    error = R.drawable.ic_placeholder
                    circle = true
                })
            }
            // Set both ways on each bind, so a recycled row never keeps the mark of the item it
            // showed before.
            findViewById<ImageView>(R.id.ic_current_skin).visibility =
                    if (PrefStore.getString("skin_name", "") == DownloadHelper.getBaseName(item.url)) View.VISIBLE else View.GONE

            val tagIV = findViewById<ImageView>(R.id.item_fragment_skin_extra_tag_iv)
            // Reset to visible first because tags other than 1 and 2 hide it, and the row may be
            // reused for another item.
            tagIV.visibility = View.VISIBLE
            when (item.tag) {
                1 -> {
                    tagIV.setImageResource(
                        if (LanguageManager.getInstance().isRightToLeft()) R.drawable.ic_skin_tag_hot_uygur else R.drawable.ic_skin_tag_hot
                    )
                }
                2 -> {
                    tagIV.setImageResource(
                        if (LanguageManager.getInstance().isRightToLeft()) R.drawable.ic_skin_tag_new_uygur else R.drawable.ic_skin_tag_new
                    )
                }
                else -> tagIV.visibility = View.GONE
            }

        }
    }
}
