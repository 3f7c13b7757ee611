/*
 * Binds one feedback picture tile in a list. convert sizes the item as a square so that three fit
 * across the screen, wires the delete icon to hand the entity to the optional callback, and loads
 * the picture with rounded corners. viewType and layout tell the list which entity and layout this
 * delegate serves.
 */
package app.feedback.ui

import android.view.ViewGroup
import android.widget.ImageView
import app.shared.kit.ui.click.CacheClickGuard
import app.image.glide.ImageOptions2
import app.image.glide.loadImage
import app.storage.Dp
import app.view.types.FEEDBACK_PIC_SHOW_VIEW_TYPE
import app.view.types.ItemDelegate
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.provider.entity.FeedBackPicShowEntity
import com.chad.library.adapter.base.BaseViewHolder

class FeedBackPicDelegate(private val onDeleteListener: ((FeedBackPicShowEntity) -> Unit)? = null) :
    ItemDelegate<FeedBackPicShowEntity>() {

    override fun convert(helper: BaseViewHolder, data: FeedBackPicShowEntity, position: Int) {
        helper.itemView.let { it->
            val layoutParam = it.layoutParams as ViewGroup.MarginLayoutParams
            layoutParam.apply {
                leftMargin = Dp.dpToPx(15f)
                height =
                    (Dp.getScreenSize(mContext).x - Dp.dpToPx(90f)) / 3
                width =
                    (Dp.getScreenSize(mContext).x - Dp.dpToPx(90f)) / 3
            }
            it.layoutParams = layoutParam
            it.findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
                // A tap that CacheClickGuard reports as a repeat is dropped, so one delete isn't
                // sent twice.
                if (CacheClickGuard.isRepeatClick(2131296889)) return@setOnClickListener
                onDeleteListener?.invoke(data)
            }
            it.findViewById<ImageView>(R.id.ivPic)
                .loadImage(data.picPath, ImageOptions2().apply {
                    radius = Dp.dpToPx(15f)
                })

        }

    }

    override fun viewType(): Int = FEEDBACK_PIC_SHOW_VIEW_TYPE

    override fun layout(): Int = R.layout.item_feedback_pic_default

}
