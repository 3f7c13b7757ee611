/*
 * Shows a list of Banner records as image pages in a youth banner carousel, using each record's
 * img path as the image source. onCreateHolder builds one full-size rounded image view per page,
 * and onBindView loads the path into it. getRealPosition converts the carousel's adapter position
 * back to an index within the realCount items.
 */
package app.banner

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Banner
import com.youth.banner.adapter.BannerAdapter
import common.support.widget.RoundImageView
import com.youth.banner.util.BannerUtils
import app.image.glide.ImageOptions2
import app.image.glide.loadBitmap
import app.image.glide.loadGif
import app.storage.isGifPath

class BannerImageAdapter(mDatas: List<Banner>) :

    BannerAdapter<Banner, BannerImageAdapter.ImageViewHolder>(mDatas) {


    /**
     * The loader is chosen by the path: if isGifPath accepts it, loadGif is used, otherwise
     * loadBitmap. Both branches set the same placeholder, the same error drawable and a circle
     * crop, so only the decoding path differs between them.
     */
    override fun onBindView(holder: ImageViewHolder, data: Banner, position: Int, size: Int) {
        if (data.img.isGifPath()) {
            holder.imageView.loadGif(data.img, ImageOptions2().apply {
                setPlaceholder(R.drawable.ic_placeholder)
                setError(R.drawable.ic_placeholder)
                setCircleCrop(true)
            })
        } else {
            holder.imageView.loadBitmap(data.img, ImageOptions2().apply {
                setPlaceholder(R.drawable.ic_placeholder)
                setError(R.drawable.ic_placeholder)
                setCircleCrop(true)
            })
        }
    }

    /**
     * viewType is ignored, so every page gets the same kind of holder. CENTER_INSIDE keeps the
     * whole image visible inside the page, and the rounded background drawable fills any space the
     * image leaves.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(RoundImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setBackgroundResource(skin.support.R.drawable.base_all_radius10_f9f9f9_bg)
        })
    }

    /**
     * Passes true as the first argument on every call, together with the adapter position and
     * realCount, so the mapping for this adapter never depends on a runtime setting.
     */
    override fun getRealPosition(position: Int): Int {
        return BannerUtils.getRealPosition(true, position, realCount)
    }

    /**
     * Holds the single view that onCreateHolder built, which is where onBindView loads the image.
     */
    inner class ImageViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
