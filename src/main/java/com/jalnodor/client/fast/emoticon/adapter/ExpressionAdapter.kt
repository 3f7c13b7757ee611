/*
 * Binds each category row to a nested vertical list of its packs and passes clicks outward with
 * data-based rather than adapter-based positions. The same localEmoji map instance is handed to
 * each row's nested adapter, and setLocalEmoji refills that instance instead of replacing it.
 * Click listeners are looked up at click time, so they can be set before or after rows are bound.
 */
package com.jalnodor.client.fast.emoticon.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ExpressionItemBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Emoji
import com.jalnodor.client.fast.api.domain.ExpressionData

/**
 * Categories of the emoji-pack home: a title row (its "more" opens the category) over the
 * category's packs, shown by an ExpressionLinearAdapter of their own.
 */
class ExpressionAdapter(data: MutableList<ExpressionData> = ArrayList()) :
    BaseQuickAdapter<ExpressionData, ExpressionAdapter.ExpressionViewHolder>(R.layout.item_fragment_expression, data) {

    private val localEmoji = HashMap<Int, Emoji>()
    /**
     * Both listeners are nullable; clicks that happen before they are set are ignored.
     */
    private var onItemClick: ((ExpressionData, Int) -> Unit)? = null
    private var onChildClick: ((Emoji, ExpressionLinearAdapter, View, Int, Int) -> Unit)? = null

    fun setOnItemClick(listener: (item: ExpressionData, position: Int) -> Unit) {
        onItemClick = listener
    }

    fun setOnChildClick(listener: (item: Emoji, adapter: ExpressionLinearAdapter, view: View, position: Int, childPosition: Int) -> Unit) {
        onChildClick = listener
    }

    fun setLocalEmoji(map: Map<Int, Emoji>) {
        localEmoji.clear()
        localEmoji.putAll(map)
    }

    // The header is held by this class too, so a row binds its views on first use
    inner class ExpressionViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * One nested adapter per view holder, reused when the holder is bound to another category.
         */
        val linearAdapter = ExpressionLinearAdapter(localEmoji)
        val binding: ExpressionItemBinding by lazy {
            ExpressionItemBinding.bind(view).also {
                it.recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
                it.recyclerView.adapter = linearAdapter
            }
        }
    }

    override fun convert(helper: ExpressionViewHolder, item: ExpressionData) {
        // Subtracts the header count so the position indexes the data list: with one header,
        // adapter position 3 is category 2.
        val position = helper.adapterPosition - headerLayoutCount
        helper.binding.firstTextView.text = item.name
        helper.binding.secondTextView.setText(R.string.module_emoticon_more)
        helper.binding.secondTextView.setOnClickListener { onItemClick?.invoke(item, position) }
        helper.linearAdapter.setNewData(item.emojis)
        // The listener is set again on every bind, so its closure holds the current item and
        // position; childPosition indexes item.emojis.
        helper.linearAdapter.setOnItemChildClickListener { _, view, childPosition ->
            onChildClick?.invoke(item.emojis[childPosition], helper.linearAdapter, view, position, childPosition)
        }
    }
}
