/*
 * Binds each Diy entry into an item_fragment_skin_fast row: convert loads the entry's icon into
 * the rounded image view and picks a corner badge from its tag. The badge drawable also depends on
 * LanguageManager's right-to-left flag, which is read again on every bind, so rows bound after
 * that flag changes use the other drawable set.
 */
package com.jalnodor.client.fast.skin.adapte

import android.view.View
import android.widget.ImageView
import app.image.glide.loadBitmap
import app.language.LanguageManager
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Diy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class SkinFastSkinAdapter(data: MutableList<Diy> = mutableListOf()) :
    BaseQuickAdapter<Diy, BaseViewHolder>(R.layout.item_fragment_skin_fast, data) {

    override fun convert(helper: BaseViewHolder, item: Diy) {
        helper.itemView.apply {
            val iv = findViewById<QMUIRadiusImageView>(R.id.item_fragment_skin_fast_iv)
            iv.loadBitmap(item.icon)

            val tagIV = findViewById<ImageView>(R.id.item_fragment_skin_fast_tag_iv)
            // Made visible first because a recycled row may still be GONE from an earlier item
            // whose tag was neither 1 nor 2.
            tagIV.visibility = View.VISIBLE
            when (item.tag) {
                1 -> {
                    // Tag 1 picks the hot badge, in Uyghur when the app language is Uyghur.
                    tagIV.setImageResource(
                        if (LanguageManager.getInstance().isRightToLeft()) R.drawable.ic_skin_tag_hot_uygur else R.drawable.ic_skin_tag_hot
                    )
                }
                // Tag 2 takes the new badge; any other tag, such as 0 or 3, falls to else and
                // hides the badge.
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
