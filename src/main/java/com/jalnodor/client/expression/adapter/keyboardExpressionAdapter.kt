/*
 * Binds Emoji entries to fixed-height grid cards: an image, a title and a progress bar that also
 * acts as the add button. Each bind first checks whether the item's id is in localEmoji and stores
 * the result in the item's isAdded flag. That flag then sets the bar's label, transparency and
 * progress. onBindViewHolder lets the base binding run convert, then sizes the card from
 * screenWidth. It also forwards bar clicks to onExpressionExtraItemClickListener and applies the
 * active skin's colors. Each holder owns one text generator, whose defaultString is rewritten on
 * every bind.
 */
package com.jalnodor.client.expression.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.glide.ImageOptions2
import app.image.glide.loadGif as loadAnimatedGif
import app.image.glide.loadBitmap as loadStaticImage
import app.storage.Dp
import app.storage.isGifPath
import com.jalnodor.client.fast.api.domain.Emoji
import com.barmark.inputmethod.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import common.support.widget.RoundImageView
import common.support.widget.RoundRectProgressbar
import skin.support.SkinCompatManager
import skin.support.content.res.SkinCompatResources
import skin.support.utils.StateListHelper

/**
 * localEmoji is keyed by Emoji id, and only whether a key is present matters. For example, if id 7
 * is a key, the card for id 7 shows as added.
 */
class keyboardExpressionAdapter(
    var screenWidth: Int = 0,
    var localEmoji: HashMap<Int, Emoji> = HashMap(),
    data: MutableList<Emoji> = mutableListOf()
) : BaseQuickAdapter<Emoji, keyboardExpressionAdapter.ExpressionLinearViewHolder>(
    R.layout.item_keyboard_expression_gird, data
) {
    var onExpressionExtraItemClickListener: ((mEmoji: Emoji, view: View, position: Int) -> Unit)? =
        null
    override fun convert(helper: ExpressionLinearViewHolder, item: Emoji) {
        helper.itemView.apply {
            // Paths that isGifPath recognizes load as animated images, and all others load as
            // static images. Both use the same placeholder, error image and circle crop.
            if(isGifPath(item.img)){
                findViewById<RoundImageView>(R.id.item_keyboard_expression_grid_iv).loadAnimatedGif(
                    item.img,
                    ImageOptions2().apply {
                        placeholder = R.drawable.ic_placeholder
                        errorImage = R.drawable.ic_placeholder
                        isCircleCrop = true
                    })
            }else{
                findViewById<RoundImageView>(R.id.item_keyboard_expression_grid_iv).loadStaticImage(
                    item.img,
                    ImageOptions2().apply {
                        placeholder = R.drawable.ic_placeholder
                        errorImage = R.drawable.ic_placeholder
                        isCircleCrop = true
                    })
            }

            findViewById<TextView>(R.id.item_keyboard_expression_grid_title).text = item.name
            //判断是否已添加过
            item.isAdded = localEmoji[item.id] != null
            //强制刷新progressbar
            findViewById<RoundRectProgressbar>(R.id.item_keyboard_expression_grid_progressBar).apply {
                // The holder's generator is reattached and its defaultString reset each time. A
                // recycled card therefore shows the added label only if the current item is added.
                qmuiProgressBarTextGenerator = helper.mJalnodorUIProgressBarTextGenerator
                qmuiProgressBarTextGenerator?.defaultString =
                    if (item.isAdded) helper.itemView.context.getString(R.string.module_emoticon_doutu_added) else ""
            }
            // Added items are dimmed to 0.2 alpha, and all others are fully opaque.
            findViewById<RoundRectProgressbar>(R.id.item_keyboard_expression_grid_progressBar).alpha =
                if (item.isAdded) 0.2f else 1.0f
            findViewById<RoundRectProgressbar>(R.id.item_keyboard_expression_grid_progressBar).invalidate()
            // Added items are forced to progress 0, so the generator returns the added label
            // rather than the cancel label. Items not yet added show their own progress.
            findViewById<RoundRectProgressbar>(R.id.item_keyboard_expression_grid_progressBar).setProgress(
                if (item.isAdded) 0 else item.progress,
                false
            )
            helper.addOnClickListener(R.id.item_keyboard_expression_grid_progressBar)
        }
    }

    override fun onBindViewHolder(holder: ExpressionLinearViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Width is screenWidth in pixels, which defaults to 0 until the caller sets it. Height is
        // a fixed 130dp, with a 5dp top margin.
        val marginLayoutParams = ViewGroup.MarginLayoutParams(
            screenWidth,
            Dp.dpToPx(130.0f)
        )
        marginLayoutParams.topMargin = Dp.dpToPx(5.0f)
        holder.itemView.apply {
            layoutParams = marginLayoutParams
            // This listener is set after super has bound the row, and it replaces whatever click
            // listener the bar had before.
            findViewById<RoundRectProgressbar>(R.id.item_keyboard_expression_grid_progressBar)
                .setOnClickListener {
                    // position is read from the holder at click time. Nothing happens if no listener
                    // has been set.
                    val currentPosition = holder.adapterPosition
                    // getItem yields null for a position outside the data, such as -1 after the
                    // row was removed, and the click is then dropped.
                    val currentEmoji = getItem(currentPosition) ?: return@setOnClickListener
                    onExpressionExtraItemClickListener?.let {
                        it.invoke(
                            currentEmoji,
                            findViewById<RoundRectProgressbar>(R.id.item_keyboard_expression_grid_progressBar),
                            currentPosition
                        )
                    }
                }
        }

        // The default skin keeps the layout's own bar colors. Any other skin sets the bar text and
        // bar to the skin's selected icon color.
        if (!SkinCompatManager.getInstance().isDefaultSkin()) {
            holder.itemView.apply {
                val color = SkinCompatResources.getColor(context, R.color.wait_tool0icon_select_rgb)
                findViewById<RoundRectProgressbar>(R.id.item_keyboard_expression_grid_progressBar).setTextColor(
                    color
                )
                findViewById<RoundRectProgressbar>(R.id.item_keyboard_expression_grid_progressBar).setBarColor(
                    color, StateListHelper.colorWithAlpha(color, 0.7f)
                )
            }
        }
    }


    /**
     * Holds the per-row label generator that the bind step reconfigures.
     */
    inner class ExpressionLinearViewHolder(view: View) : BaseViewHolder(view) {
        var mJalnodorUIProgressBarTextGenerator: RoundRectProgressbar.JalnodorUIProgressBarTextGenerator =
            object : RoundRectProgressbar.JalnodorUIProgressBarTextGenerator {
                override var defaultString: String = ""
                override fun generateText(progressBar: RoundRectProgressbar?, value: Int, maxValue: Int): String? {
                    // At value 0 the generator shows defaultString, or the add label if
                    // defaultString is empty. Any other value shows the cancel label. For example,
                    // an item not yet added at progress 0 reads as add, at 40 it reads as cancel,
                    // and an added item reads as added.
                    return if (value == 0) {
                        if (defaultString.isNotEmpty()) defaultString else view.context.getString(
                            R.string.module_emoticon_doutu_add
                        )
                    } else {
                        view.context.getString(R.string.module_emoticon_doutu_cancel)
                    }
                }
            }

    }
}
