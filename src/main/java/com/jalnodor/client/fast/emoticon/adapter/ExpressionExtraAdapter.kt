/*
 * Binds a list of Emoji items into rows. Each row shows a circular image (GIF or static, with a
 * placeholder), a name, a description, and a progress bar that also acts as the add button. Each
 * bind sets an item's added state by checking whether its id is in localEmoji, and that state
 * drives the bar's label, progress and dimming. convert sets click listeners first.
 * onBindViewHolder then calls super, which runs convert, and replaces those listeners with ones
 * that report the clicked view and the bind position to the one optional callback.
 */
package com.jalnodor.client.fast.emoticon.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.glide.ImageOptions2
import app.image.glide.loadGif
import app.image.glide.loadImage
import app.storage.isGifPath
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Emoji
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import common.support.widget.RoundImageView
import common.support.widget.RoundRectProgressbar
import common.view.BarmakTextView

/**
 * Emojis keyed by id; an item counts as added exactly when its id is a key here.
 */
class ExpressionExtraAdapter(
    var localEmoji: HashMap<Int, Emoji> = HashMap(),
    data: MutableList<Emoji> = mutableListOf()
) : BaseQuickAdapter<Emoji, ExpressionExtraAdapter.ExpressionLinearViewHolder>(
    R.layout.item_fragment_expression_linear,
    data
) {
    /**
     * Gets the emoji, a view and a position; onBindViewHolder's listeners decide which view and
     * position arrive.
     */
    var onExpressionExtraItemClickListener: ((Emoji, View, position: Int) -> Unit)? = null

    inner class ExpressionLinearViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * One generator per holder, reused when the row is recycled, so convert rewrites its
         * defaultString on every bind.
         */
        var mJalnodorUIProgressBarTextGenerator: RoundRectProgressbar.JalnodorUIProgressBarTextGenerator =
            object : RoundRectProgressbar.JalnodorUIProgressBarTextGenerator {
                override var defaultString: String = ""
                    set(value) {
                        field = value
                    }
                // At progress 0 it returns defaultString if non-empty, otherwise the add text; any
                // other value gives the cancel text.
                override fun generateText(progressBar: RoundRectProgressbar?, value: Int, maxValue: Int): String? {
                    if (value == 0) {
                        if (defaultString.isNotEmpty()) {
                            return defaultString
                        }
                        return view.context.getString(R.string.module_emoticon_doutu_add)
                    }
                    return view.context.getString(R.string.module_emoticon_doutu_cancel)
                }
            }
    }

    override fun convert(holder: ExpressionLinearViewHolder, item: Emoji) {
        val itemView: View = holder.itemView
        // load emoji icon
        if (isGifPath(item.img)) {
            itemView.findViewById<RoundImageView>(
                R.id.item_fragment_expression_linear_iv
            ).loadGif(item.img, ImageOptions2().apply {
                placeholderResId = R.drawable.ic_placeholder
                errorResId = R.drawable.ic_placeholder
                isCircle = true
            })
        } else {
            itemView.findViewById<RoundImageView>(
                R.id.item_fragment_expression_linear_iv
            ).loadImage(item.img, ImageOptions2().apply {
                placeholderResId = R.drawable.ic_placeholder
                errorResId = R.drawable.ic_placeholder
                isCircle = true
            })
        }
        // emoji name
        val name = itemView.findViewById<BarmakTextView>(R.id.item_fragment_expression_linear_title)
        name.text = item.name
        // emoji desc
        val desc = itemView.findViewById<BarmakTextView>(R.id.item_fragment_expression_linear_info)
        desc.text = item.desc
        // Recomputed on each bind so the flag follows the current localEmoji; an id missing from
        // the map gives false.
        item.isAdded = localEmoji[item.id] != null
        // add emoji button
        itemView.findViewById<RoundRectProgressbar>(R.id.item_fragment_expression_linear_progressBar)
            .also { progressbar ->
                progressbar.qmuiProgressBarTextGenerator = holder.mJalnodorUIProgressBarTextGenerator
                val textGenerator = progressbar.qmuiProgressBarTextGenerator
                if (textGenerator != null) {
                    // An empty string makes generateText fall back to the add label.
                    textGenerator.defaultString = if (item.isAdded) itemView.context.getString(R.string.module_emoticon_doutu_added) else ""
                }
                // Added items are forced to 0 so the generator shows the added label instead of
                // the cancel text.
                progressbar.setProgress(if (item.isAdded) 0 else item.progress, false)
                progressbar.invalidate()
                // Added rows are dimmed to 20% opacity.
                progressbar.alpha = if (item.isAdded) 0.2f else 1.0f
                // This listener reports position 1, but onBindViewHolder replaces it right after
                // super returns.
                progressbar.setOnClickListener {
                    onExpressionExtraItemClickListener?.invoke(
                        item,
                        itemView,
                        1
                    )
                }
            }
        // root view
        itemView.findViewById<ConstraintLayout>(
            R.id.item_fragment_expression_linear_layout
        ).setOnClickListener {
            onExpressionExtraItemClickListener?.invoke(
                item,
                itemView,
                1
            )
        }
    }

    override fun onBindViewHolder(holder: ExpressionLinearViewHolder, position: Int) {
        // Must run first: super calls convert, whose listeners the lines below replace.
        super.onBindViewHolder(holder, position)
        val itemView: View = holder.itemView
        // add emoji button
        itemView.findViewById<RoundRectProgressbar>(
            R.id.item_fragment_expression_linear_progressBar
        ).setOnClickListener {
            // Looks up the item at the position captured when this row was bound, and passes the
            // progress bar itself as the view.
            onExpressionExtraItemClickListener?.invoke(
                getItem(position) as Emoji,
                itemView.findViewById<RoundRectProgressbar>(R.id.item_fragment_expression_linear_progressBar),
                position
            )
        }
        // root view
        itemView.findViewById<ConstraintLayout>(
            R.id.item_fragment_expression_linear_layout
        ).setOnClickListener {
            // Same lookup as the bar's listener, but passes the root layout as the view.
            onExpressionExtraItemClickListener?.invoke(
                getItem(position) as Emoji,
                itemView.findViewById<ConstraintLayout>(R.id.item_fragment_expression_linear_layout),
                position
            )
        }
    }
}
