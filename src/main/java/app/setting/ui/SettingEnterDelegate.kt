/*
 * Binds a settings row that leads elsewhere. convert shows the name, and for the Chinese fuzzy
 * type it also shows tvReset with an open or close label taken from openStatus. A row click hands
 * the entity to the optional callback.
 */
package app.setting.ui

import androidx.core.view.isVisible
import app.view.types.ItemDelegate
import app.view.types.SETING_ENTER_VIEW_TYPE
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.provider.entity.SettingEnterEntity
import com.chad.library.adapter.base.BaseViewHolder
import common.view.BarmakTextView

class SettingEnterDelegate(private val onSettingEnterClickListener: ((SettingEnterEntity) -> Unit)?) :
    ItemDelegate<SettingEnterEntity>() {

    override fun convert(helper: BaseViewHolder, data: SettingEnterEntity, position: Int) {
        helper.itemView.apply {
            findViewById<BarmakTextView>(R.id.tvTitle).text = data.name
            findViewById<BarmakTextView>(R.id.tvReset)
                .isVisible = data.type == SETTING_CHINESE_FUZZY_TYPE
            // For other types, tvReset keeps whatever text it had, but the line above keeps it
            // hidden.
            if (data.type == SETTING_CHINESE_FUZZY_TYPE) {
                findViewById<BarmakTextView>(R.id.tvReset).text =
                    if (data.openStatus) resources.getString(skin.support.R.string.open) else resources.getString(
                        skin.support.R.string.close
                    )
            }
        }

    }


    override fun onClick(helper: BaseViewHolder, data: SettingEnterEntity, position: Int) {
        // If no callback was passed, the click does nothing.
        onSettingEnterClickListener?.invoke(data)
    }

    override fun viewType(): Int = SETING_ENTER_VIEW_TYPE

    override fun layout(): Int = R.layout.item_setting_enter

}
