/*
 * Supplies banner carousel pages, one per DoutuBannerItem. The banner library calls onCreateHolder
 * to build a RoundImageView for a page, then calls onBindView to load that item's img into it. The
 * holder only carries that view from one call to the other.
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
import com.jalnodor.client.fast.api.domain.DoutuBannerItem
import com.youth.banner.adapter.BannerAdapter
import common.support.widget.RoundImageView

class DoutuBannerAdapter constructor(mDatas: List<DoutuBannerItem>) :
    BannerAdapter<DoutuBannerItem, DoutuBannerAdapter.DoutuImageHolder>(mDatas) {


    override fun onBindView(
        holder: DoutuImageHolder,
        data: DoutuBannerItem,
        position: Int,
        size: Int
    ) {

        // GIF paths go to loadGif and all other paths go to loadImage. Both use one placeholder
        // drawable for loading and for failure, with cross-fade on.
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

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): DoutuImageHolder {
        val imageView = RoundImageView(parent.context)
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // CENTER_INSIDE shrinks a large image to fit whole and never enlarges a small one, so the
        // background set below shows in any leftover space.
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE

        imageView.setBackgroundResource(skin.support.R.drawable.base_all_radius10_f9f9f9_bg)

        return DoutuImageHolder(imageView)
    }

    /**
     * The holder's root view is the image view itself, so each page has no other children.
     */
    inner class DoutuImageHolder constructor(var imageView: ImageView) :
        RecyclerView.ViewHolder(imageView)

}
