/*
 * Item provider that draws the title rows of the custom-skin grid by writing each item's name into
 * the title view.
 */
package app.skin.custom.delegate

import app.view.types.FRAGMENT_SKIN_CUSTOM_TITLE_TYPE
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.SkinCustomDataChildTitle
import common.view.BarmakTextView

/** A group title row of the custom-skin grid. */
class SkinCustomEmptyDelegate : BaseItemProvider<SkinCustomDataChildTitle, BaseViewHolder>() {

    /**
     * Items whose view type equals this constant are drawn by this provider.
     */
    override fun viewType(): Int = FRAGMENT_SKIN_CUSTOM_TITLE_TYPE

    override fun layout(): Int = R.layout.item_skin_custom_title

    override fun convert(helper: BaseViewHolder, data: SkinCustomDataChildTitle, position: Int) {
        helper.getView<BarmakTextView>(R.id.titleView).text = data.name
    }
}
