/*
 * Binds a settings row with a switch. convert restores the switch from checkStatus, sets the
 * title, and then reattaches a listener that passes the entity to the optional callback. onClick
 * lets a tap anywhere on the row flip that same switch.
 */
package app.setting.ui

import app.view.types.ItemDelegate
import app.view.types.SETING_CHECK_VIEW_TYPE
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.provider.entity.SettingCheckEntity
import com.chad.library.adapter.base.BaseViewHolder
import common.support.widget.AppToggleButton
import common.view.BarmakTextView

class SettingCheckDelegate(private val onSettingCheckOnClickListener: ((SettingCheckEntity) -> Unit)?) :
    ItemDelegate<SettingCheckEntity>() {

    override fun convert(helper: BaseViewHolder, item: SettingCheckEntity, position: Int) {
        helper.itemView.apply {
            // The old listener is cleared first so that setting isChecked on a recycled view
            // doesn't fire the previous item's callback.
            findViewById<AppToggleButton>(R.id.toggleVibration).setOnCheckedChangeListener { _, _ -> }
            findViewById<AppToggleButton>(R.id.toggleVibration).isChecked = item.checkStatus
            findViewById<BarmakTextView>(R.id.tvTitle).text =
                if (item.type == SETTING_CHINESE_FUZZY_UNIVERSAL_TYPE) {
                    // For universal fuzzy rows, a name like a=b is shown as a = b.
                    item.name.replace("=", " = ")
                } else {
                    item.name
                }

            // The callback receives the entity rather than isChecked, so the receiver must work
            // out the new state itself.
            findViewById<AppToggleButton>(R.id.toggleVibration).setOnCheckedChangeListener { buttonView, isChecked ->
                onSettingCheckOnClickListener?.invoke(item)
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, data: SettingCheckEntity, position: Int) {
        helper.itemView.apply {
            findViewById<AppToggleButton>(R.id.toggleVibration).toggle(true)
        }
    }

    override fun viewType(): Int = SETING_CHECK_VIEW_TYPE

    override fun layout(): Int = R.layout.item_setting_check

}
