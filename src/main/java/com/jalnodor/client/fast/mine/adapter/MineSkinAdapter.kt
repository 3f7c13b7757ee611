/*
 * Binds each skin item to a grid tile. The picture is the item's local file when that file exists,
 * otherwise its preview, or img when the preview is empty. The name label and the tag icon both
 * follow the edit flag. Taps on the picture frame and on the name reach the adapter's item child
 * click listener, so the screen decides what a tap does in each mode.
 */
package com.jalnodor.client.fast.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.glide.ImageOptions2
import app.image.glide.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.SkinExtraItem
import java.io.File

/** Skin tiles of the mine screens: preview and name; in edit mode the name reads as the delete mark. */
class MineSkinAdapter(private var editMode: Boolean) :
    BaseQuickAdapter<SkinExtraItem, BaseViewHolder>(R.layout.item_fragment_mine_skin) {

    /**
     * Rebinds every row, so all tiles switch between the name and the delete label at once.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        notifyDataSetChanged()
    }

    fun isEditMode(): Boolean = editMode

    override fun convert(helper: BaseViewHolder, item: SkinExtraItem) {
        // Own skins are local files; collected ones have a preview URL.
        val picture: Any = if (item.file.exists()) item.file else item.preview.ifEmpty { item.img }
        helper.getView<ImageView>(R.id.item_fragment_mine_skin_iv).loadImage(picture, ImageOptions2().apply {
            placeholder(R.drawable.ic_placeholder)
            error(R.drawable.ic_placeholder)
        })
        helper.getView<TextView>(R.id.item_fragment_mine_skin_tv_name).text =
            if (editMode) mContext.getString(R.string.delete) else item.name
        helper.getView<View>(R.id.item_fragment_mine_skin_tag_iv).visibility = if (editMode) View.VISIBLE else View.GONE
        helper.addOnClickListener(R.id.item_fragment_mine_skin_iv_layout)
        helper.addOnClickListener(R.id.item_fragment_mine_skin_tv_name)
    }
}
