/*
 * Shows a list of plain image path strings as pages in a youth banner carousel. onCreateHolder
 * builds a full-size rounded image view for each page, and onBindView loads the string into it. It
 * has no getRealPosition override, so position mapping comes from BannerAdapter.
 */
package app.banner

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalnodor.client.fast.R
import com.youth.banner.adapter.BannerAdapter
import common.support.widget.RoundImageView
import app.image.glide.ImageOptions2
import app.image.glide.loadBitmap
import app.image.glide.loadGif
import app.storage.isGifPath

class BannerStringAdapter(mDatas: List<String>) :
    BannerAdapter<String, BannerStringAdapter.StringImageViewHolder>(mDatas) {

    /**
     * Each string is itself the image path. Paths that isGifPath accepts go to loadGif and all
     * others go to loadBitmap, each with the same placeholder, error drawable and circle crop.
     */
    override fun onBindView(holder: StringImageViewHolder, data: String, position: Int, size: Int) {
        if (data.isGifPath()) {
            holder.imageView.loadGif(data, ImageOptions2().apply {
                setPlaceholder(R.drawable.ic_placeholder)
                setError(R.drawable.ic_placeholder)
                setCircleCrop(true)
            })
        } else {
            holder.imageView.loadBitmap(data, ImageOptions2().apply {
                setPlaceholder(R.drawable.ic_placeholder)
                setError(R.drawable.ic_placeholder)
                setCircleCrop(true)
            })
        }
    }

    /**
     * viewType is ignored, so every page has the same layout: a view filling the parent,
     * CENTER_INSIDE scaling and a rounded background.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): StringImageViewHolder {
        return StringImageViewHolder(RoundImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setBackgroundResource(skin.support.R.drawable.base_all_radius10_f9f9f9_bg)
        })
    }

    /**
     * Wraps the one ImageView created in onCreateHolder.
     */
    inner class StringImageViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
