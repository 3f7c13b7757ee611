/*
 * Binds the Child entries of a skin group into item_fragment_skin_grid rows, with one built-in
 * default entry shown alongside downloaded skins. convert branches on the child's id. An id of
 * zero or less draws the default entry from local resources, and any other id draws the preview,
 * name, in-use mark and tag badge from the child's own fields. Both branches decide the in-use
 * mark from the skin_name preference and end by registering clicks on the image view.
 */
package com.jalnodor.client.fast.skin.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.image.glide.ImageOptions2
import app.image.glide.loadBitmap
import app.image.glide.loadImage
import app.language.LanguageManager
import app.storage.PrefStore
import app.storage.isGifPath
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Child
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import common.support.utils.DownloadHelper
import common.support.widget.RoundImageView
import common.view.BarmakTextView

/**
 * Description ：分组皮肤的适配器
 *
 */
class SkinGirdAdapter(data: MutableList<Child> = mutableListOf()) :
    BaseQuickAdapter<Child, BaseViewHolder>(R.layout.item_fragment_skin_grid, data) {
    override fun convert(helper: BaseViewHolder, child: Child) {
        helper.itemView.apply {
            // For example, an id of 0 or -1 takes this branch and ignores the child's name,
            // preview, url and tag.
            if (child.id <= 0) {
                findViewById<BarmakTextView>(R.id.item_fragment_skin_grid_tv).setText(
                    context.getString(
                        R.string.module_mine_skin_defaultname
                    )
                )
                findViewById<RoundImageView>(R.id.item_fragment_skin_grid_iv).setImageResource(
                    R.drawable.mine_skin_collect_default
                )
                //设置背景
                findViewById<RoundImageView>(R.id.item_fragment_skin_grid_iv).setBackgroundResource(
                    R.drawable.base_all_radius10_white_bg
                )
                val skinName: String = PrefStore.getString(
                    "skin_name",
                    ""
                )
                // The default skin counts as in use when no skin name is stored or the stored name
                // is "fast".
                val isDefault =
                    (skinName == "fast" || TextUtils.isEmpty(skinName))
                findViewById<ImageView>(R.id.ic_current_skin).visibility =
                    if (isDefault) View.VISIBLE else View.GONE
                // The default entry never shows a hot or new badge.
                findViewById<ImageView>(R.id.item_fragment_skin_grid_tag_iv).visibility = View.GONE

            } else {
                //判断是否为gif
                if (isGifPath(child.preview)) {
                    val iv = findViewById<RoundImageView>(R.id.item_fragment_skin_grid_iv)
                    iv.loadImage(child.preview, ImageOptions2().apply {
                        placeholder = R.drawable.ic_placeholder
                        error = R.drawable.ic_placeholder
                        circle = true
                    })
                } else {
                    val iv = findViewById<RoundImageView>(R.id.item_fragment_skin_grid_iv)
                    iv.loadBitmap(child.preview, ImageOptions2().apply {
                        placeholder = R.drawable.ic_placeholder
                        error = R.drawable.ic_placeholder
                        circle = true
                    })
                }
                findViewById<BarmakTextView>(R.id.item_fragment_skin_grid_tv).text =
                    child.name
                // Shows the mark when the stored skin_name equals the base name DownloadHelper
                // takes from the child's url, and is set on every bind so that reused rows drop a
                // stale mark.
                findViewById<ImageView>(R.id.ic_current_skin).visibility =
                    if (PrefStore.getString("skin_name", "") == DownloadHelper.getBaseName(child.url)) View.VISIBLE else View.GONE


                val tagIV = findViewById<ImageView>(R.id.item_fragment_skin_grid_tag_iv)
                // Made visible first because a reused row may have been hidden by the default
                // entry or by a tag other than 1 or 2.
                tagIV.visibility = View.VISIBLE
                when (child.tag) {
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

            // Registered on every bind, default entry included, so taps on the image reach the
            // adapter's item-child click listener.
            helper.addOnClickListener(R.id.item_fragment_skin_grid_iv)
        }
    }
}
