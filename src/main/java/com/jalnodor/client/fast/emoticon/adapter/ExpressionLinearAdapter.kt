/*
 * Binds each Emoji row of a list: it loads the picture as a GIF or a still bitmap, fills in the
 * name and description, and makes the progress bar work as an add, added or cancel control.
 * Whether an item counts as added comes from looking up its id in localEmoji, and that result is
 * written back to item.isAdded on every bind. Each view holder owns one text generator. convert
 * sets the generator's defaultString before the bar's progress is set, and the generator then
 * picks the label from the progress value.
 */
package com.jalnodor.client.fast.emoticon.adapter

import android.view.View
import app.image.glide.ImageOptions2
import app.image.glide.loadBitmap
import app.image.glide.loadGif
import app.storage.isGifPath
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Emoji
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import common.support.widget.RoundImageView
import common.support.widget.RoundRectProgressbar
import common.view.BarmakTextView

class ExpressionLinearAdapter(
    var localEmoji: HashMap<Int, Emoji> = HashMap(),
    data: MutableList<Emoji> = ArrayList()
) :
    BaseQuickAdapter<Emoji, ExpressionLinearAdapter.ExpressionLinearViewHolder>(
        R.layout.item_fragment_expression_linear,
        data
    ) {
    override fun convert(helper: ExpressionLinearViewHolder, item: Emoji) {
        val itemView = helper.itemView
        // The loader is chosen by the image path, so GIF paths are loaded with loadGif and all
        // other paths with loadBitmap. Both use the same circular crop and placeholder.
        if (item.img.isGifPath()) {
            itemView.findViewById<RoundImageView>(R.id.item_fragment_expression_linear_iv)
                .loadGif(
                    item.img,
                    ImageOptions2().apply {
                        placeholder = R.drawable.ic_placeholder
                        error = R.drawable.ic_placeholder
                        circleCrop = true
                    }
                )
        } else {
            itemView.findViewById<RoundImageView>(R.id.item_fragment_expression_linear_iv)
                .loadBitmap(
                    item.img,
                    ImageOptions2().apply {
                        placeholder = R.drawable.ic_placeholder
                        error = R.drawable.ic_placeholder
                        circleCrop = true
                    }
                )
        }

        itemView.findViewById<BarmakTextView>(R.id.item_fragment_expression_linear_title).text =
            item.name

        itemView.findViewById<BarmakTextView>(R.id.item_fragment_expression_linear_info).text =
            item.desc


        // This overwrites the model's flag on every bind. A change to localEmoji therefore shows
        // only after the row is bound again.
        item.isAdded = localEmoji[item.id] != null

        val progressBar =
            itemView.findViewById<RoundRectProgressbar>(R.id.item_fragment_expression_linear_progressBar)
        // View holders are recycled, so the generator and its defaultString are set again on each
        // bind. A reused row must not keep the previous item's "added" text.
        progressBar.setQMUIProgressBarTextGenerator(helper.mJalnodorUIProgressBarTextGenerator)

        // An empty string makes the generator fall back to the "add" label at zero progress.
        progressBar.qmuiProgressBarTextGenerator?.defaultString =
            if (item.isAdded) {
                itemView.context.getString(R.string.module_emoticon_doutu_added)
            } else {
                ""
            }
        progressBar.invalidate()
        // Added items are forced to 0 so the generator shows the "added" text. For example, an
        // added item with progress 40 shows 0 and "added". A not-added item at 40 shows the cancel
        // label.
        progressBar.setProgress(if (item.isAdded) 0 else item.progress, false)
        progressBar.alpha = if (item.isAdded) 0.2f else 1f

        helper.addOnClickListener(R.id.item_fragment_expression_linear_progressBar)
        helper.addOnClickListener(R.id.item_fragment_expression_linear_info)
    }

    inner class ExpressionLinearViewHolder(view: View) : BaseViewHolder(view) {
        // At zero progress shows the default text, or the "add" label when it is empty
        var mJalnodorUIProgressBarTextGenerator: RoundRectProgressbar.JalnodorUIProgressBarTextGenerator =
            object : RoundRectProgressbar.JalnodorUIProgressBarTextGenerator {
                override var defaultString: String = ""

                override fun generateText(
                    progressbar: RoundRectProgressbar?,
                    value: Int,
                    maxValue: Int
                ): String? {
                    // A value of 0 means no progress is running. Any non-zero value offers cancel.
                    return if (value == 0) {
                        if (defaultString.isNotEmpty()) {
                            defaultString
                        } else {
                            view.context.getString(R.string.module_emoticon_doutu_add)
                        }
                    } else {
                        view.context.getString(R.string.module_emoticon_doutu_cancel)
                    }
                }
            }
    }
}
