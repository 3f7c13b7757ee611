/*
 * Binds one cell of the custom-skin grid and handles taps on it. convert first resets every view,
 * then picks a layout by the item's id. Three fixed ids get built-in images. Any other id shows a
 * remote icon, a download overlay and an optional badge that depends on the language. onClick
 * passes the position to the optional listener and then refreshes the overlay from the item's
 * downloading flag. Views are reached through the private View extensions at the end, each of
 * which looks its view up by id.
 */
package app.skin.custom.delegate

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.SkinCustomDataChild
import com.chad.library.adapter.base.BaseViewHolder
import app.view.types.FRAGMENT_SKIN_CUSTOM_GRID_TYPE
import app.view.types.ItemDelegate
import app.cache.FastClickGuard
import app.image.glide.loadImage
import app.language.LanguageManager
import app.storage.PrefStore

class SkinCustomNormalDelegate(
        private val onCustomDownloadListener: ((position: Int) -> Unit)? = null
) : ItemDelegate<SkinCustomDataChild>() {

    override fun viewType(): Int {
        return FRAGMENT_SKIN_CUSTOM_GRID_TYPE
    }

    override fun layout(): Int {
        return R.layout.item_skin_custom_normal
    }

    override fun convert(helper: BaseViewHolder, data: SkinCustomDataChild, position: Int) {
        // Holders are reused across items, so every view that a branch below may change is first
        // set back to its default here.
        with(helper.itemView) {
            item_skin_custom_normal_bg.setImageResource(skin.support.R.color.bg_F4FCF8)
            item_skin_custom_normal_icon.setImageResource(R.drawable.ic_placeholder)
            item_skin_custom_normal_iv.visibility = View.GONE
            item_skin_custom_normal_tag_iv.visibility = View.GONE
            item_skin_custom_loading_bg.visibility = View.GONE
            // The current marker is checked on each bind and shows only on the item whose id
            // equals the value saved under skin_current_custom.
            item_skin_custom_normal_current.visibility =
                    if (data.id == PrefStore.getString("skin_current_custom", "")) View.VISIBLE else View.GONE
            // The three literal ids are fixed entries with built-in images, and they never show
            // the download overlay or a badge.
            when (data.id) {
                "相册" -> {
                    item_skin_custom_normal_tag_progress.visibility = View.GONE
                    item_skin_custom_normal_icon.setImageResource(R.drawable.ic_fastskin_photo)
                }
                "相机" -> {
                    item_skin_custom_normal_tag_progress.visibility = View.GONE
                    item_skin_custom_normal_icon.setImageResource(R.drawable.ic_fastskin_camera)
                }
                "默认" -> {
                    item_skin_custom_normal_tag_progress.visibility = View.GONE
                    item_skin_custom_normal_iv.visibility = View.VISIBLE
                    item_skin_custom_normal_iv.setImageResource(R.drawable.bg_custom)
                }
                else -> {
                    // Remote skins get the lighter background, and both progress views follow
                    // data.downloading, so a rebind after the flag changes updates the spinner.
                    item_skin_custom_normal_iv.visibility = View.VISIBLE
                    item_skin_custom_normal_iv.loadImage(data.icon)
                    item_skin_custom_normal_bg.setImageResource(skin.support.R.color.bg_f9f9f9)
                    item_skin_custom_normal_tag_progress.visibility =
                            if (data.downloading) View.VISIBLE else View.GONE
                    item_skin_custom_loading_bg.visibility =
                            if (data.downloading) View.VISIBLE else View.GONE
                    // The badge is made visible here and hidden again below when the tag is
                    // neither 1 nor 2. For those two tags, the Chinese language setting picks the
                    // plain drawable and any other language picks the uygur one.
                    item_skin_custom_normal_tag_iv.visibility = View.VISIBLE
                    // Tag "1" marks a hot skin, "2" a new one; other tags show no badge
                    when (data.tag) {
                        "1" -> item_skin_custom_normal_tag_iv.setImageResource(
                                if (LanguageManager.getInstance().language == LanguageManager.LANGUAGE_CHINESE) R.drawable.ic_skin_tag_hot
                                else R.drawable.ic_skin_tag_hot_uygur
                        )
                        "2" -> item_skin_custom_normal_tag_iv.setImageResource(
                                if (LanguageManager.getInstance().language == LanguageManager.LANGUAGE_CHINESE) R.drawable.ic_skin_tag_new
                                else R.drawable.ic_skin_tag_new_uygur
                        )
                        else -> item_skin_custom_normal_tag_iv.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * The guard is keyed by the layout id, which is the same for every cell rather than per
     * position. super.onClick runs on every tap, including taps the guard drops.
     */
    override fun onClick(helper: BaseViewHolder, data: SkinCustomDataChild, position: Int) {
        // Ignore repeated clicks within 500 ms
        if (!FastClickGuard.isFastClick(R.id.item_skin_custom_normal_layout)) {
            // The listener runs first, so if it sets downloading on this item before returning,
            // the lines below show the spinner at once without a rebind.
            onCustomDownloadListener?.invoke(position)
            with(helper.itemView) {
                item_skin_custom_normal_tag_progress.visibility =
                        if (data.downloading) View.VISIBLE else View.GONE
                item_skin_custom_loading_bg.visibility =
                        if (data.downloading) View.VISIBLE else View.GONE
            }
        }
        super.onClick(helper, data, position)
    }
}

/**
 * Each access calls findViewById without caching, so convert searches the item view again every
 * time it uses one of these.
 */
private val View.item_skin_custom_normal_bg get() = findViewById<ImageView>(R.id.item_skin_custom_normal_bg)
private val View.item_skin_custom_normal_icon get() = findViewById<ImageView>(R.id.item_skin_custom_normal_icon)
private val View.item_skin_custom_normal_iv get() = findViewById<ImageView>(R.id.item_skin_custom_normal_iv)
private val View.item_skin_custom_normal_tag_iv get() = findViewById<ImageView>(R.id.item_skin_custom_normal_tag_iv)
private val View.item_skin_custom_normal_current get() = findViewById<ImageView>(R.id.item_skin_custom_normal_current)
private val View.item_skin_custom_normal_tag_progress get() = findViewById<ProgressBar>(R.id.item_skin_custom_normal_tag_progress)
private val View.item_skin_custom_loading_bg get() = findViewById<View>(R.id.item_skin_custom_loading_bg)
