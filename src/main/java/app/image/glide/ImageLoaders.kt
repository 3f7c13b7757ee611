package app.image.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

/** Corner radius in px for options that ask for round corners without giving a radius. */
private const val ROUND_RADIUS = 12

private fun ImageOptions2.toRequestOptions(): RequestOptions {
    var options = RequestOptions()
    if (placeholder != 0) options = options.placeholder(placeholder)
    if (error != 0) options = options.error(error)
    if (isCircle || circleCrop) options = options.circleCrop()
    else if (centerCrop) options = options.centerCrop()
    if (radius > 0 || round) {
        val corners = RoundedCorners(if (radius > 0) radius else ROUND_RADIUS)
        options = when {
            isCircle || circleCrop -> options.transform(CircleCrop(), corners)
            centerCrop -> options.transform(CenterCrop(), corners)
            else -> options.transform(corners)
        }
    }
    if (!animate) options = options.dontAnimate()
    return options
}

/** Loads an image of any kind (a GIF animates) from a URL, file path, File, Uri or resource id. */
fun ImageView.loadImage(url: Any?, block: ImageOptions2 = ImageOptions2()) {
    val request = Glide.with(this).load(url).apply(block.toRequestOptions())
    (if (block.crossFade) request.transition(DrawableTransitionOptions.withCrossFade()) else request).into(this)
}

/** Loads a GIF as an animation. */
fun ImageView.loadGif(url: Any?, block: ImageOptions2 = ImageOptions2()) {
    val request = Glide.with(this).asGif().load(url).apply(block.toRequestOptions())
    (if (block.crossFade) request.transition(DrawableTransitionOptions.withCrossFade()) else request).into(this)
}

/** Loads a still image (a GIF shows its first frame). */
fun ImageView.loadBitmap(url: Any?, block: ImageOptions2 = ImageOptions2()) {
    val request = Glide.with(this).asBitmap().load(url).apply(block.toRequestOptions())
    (if (block.crossFade) request.transition(BitmapTransitionOptions.withCrossFade()) else request).into(this)
}

/** Downloads url into Glide's disk cache and hands over the cached file, or calls onFail. */
fun downloadToCache(context: Context, url: String?, onOk: (File?) -> Unit, onFail: () -> Unit) {
    Glide.with(context).downloadOnly().load(url).into(object : CustomTarget<File>() {
        override fun onResourceReady(resource: File, transition: Transition<in File>?) = onOk(resource)
        override fun onLoadFailed(errorDrawable: Drawable?) = onFail()
        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}
