/*
 * Builds the pages of a banner carousel from ExpressionBanner items. For each page the banner
 * library first calls onCreateHolder, which makes a full-size RoundImageView. It then calls
 * onBindView, which loads the item's img into that view, choosing the GIF or still-image loader by
 * path.
 */
package app.banner.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.glide.ImageOptions2
import app.image.glide.loadGif
import app.image.glide.loadImage
import app.storage.isGifPath
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.ExpressionBanner
import com.youth.banner.adapter.BannerAdapter
import common.support.widget.RoundImageView

class ExpressionBannerAdapter constructor(mDatas: List<ExpressionBanner>) :
    BannerAdapter<ExpressionBanner, ExpressionBannerAdapter.ExpressionImageHolder>(mDatas) {


    override fun onBindView(
        holder: ExpressionImageHolder,
        data: ExpressionBanner,
        position: Int,
        size: Int
    ) {

        // isGifPath decides between loadGif and loadImage. Either way the same drawable stands in
        // while loading and on error, and cross-fade is enabled.
        if (data.img.isGifPath()) {
            holder.imageView
                .loadGif(
                    data.img, block = ImageOptions2().apply {
                        placeholder(R.drawable.ic_placeholder)
                        error(R.drawable.ic_placeholder)
                        crossFade(true)
                    }
                )
        } else {
            holder.imageView
                .loadImage(
                    data.img,
                    block = ImageOptions2().apply {
                        placeholder(R.drawable.ic_placeholder)
                        error(R.drawable.ic_placeholder)
                        crossFade(true)
                    }
                )

        }

    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ExpressionImageHolder {
        val imageView = RoundImageView(parent.context)
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // CENTER_INSIDE keeps the whole image visible, shrinking it if needed and never upscaling
        // it. Leftover space shows the background set below.
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE

        imageView.setBackgroundResource(skin.support.R.drawable.base_all_radius10_f9f9f9_bg)

        return ExpressionImageHolder(imageView)
    }

    /**
     * The holder exposes the ImageView that onBindView loads into. That ImageView is also the
     * holder's itemView.
     */
    inner class ExpressionImageHolder constructor(var imageView: ImageView) :
        RecyclerView.ViewHolder(imageView)

}
