/*
 * A two-kind recycler adapter in which each entity's item type selects its delegate. Switch rows
 * flip their own status and then call the check listener. Entry rows go straight to the enter
 * listener. The check listener field is read at click time, but the enter listener is handed over
 * as a value when registerItemProvider runs. So only the enter listener has to be set before
 * registration.
 */
package com.jalnodor.client.fast.setting.adapter

import app.setting.ui.SettingCheckDelegate
import app.setting.ui.SettingEnterDelegate
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jalnodor.client.fast.provider.entity.SettingCheckEntity
import com.jalnodor.client.fast.provider.entity.SettingEnterEntity

/**
 * Setting rows: switches (SettingCheckDelegate) and entries (SettingEnterDelegate). Set the
 * listeners before finishInitialize.
 */
class SettingAdapter : MultipleItemRvAdapter<MultiItemEntity, BaseViewHolder>(null) {
    private var onCheckListener: ((SettingCheckEntity) -> Unit)? = null
    private var onEnterListener: ((SettingEnterEntity) -> Unit)? = null

    fun setOnCheckListener(listener: (SettingCheckEntity) -> Unit) {
        onCheckListener = listener
    }

    /**
     * Another name for setOnCheckListener.
     */
    fun setOnItemClick(listener: (SettingCheckEntity) -> Unit) = setOnCheckListener(listener)

    fun setOnEnterListener(listener: (SettingEnterEntity) -> Unit) {
        onEnterListener = listener
    }

    /**
     * The entity's own item type is the view type, so SettingCheckEntity and SettingEnterEntity
     * rows reach different delegates.
     */
    override fun getViewType(t: MultiItemEntity): Int = t.itemType

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(SettingCheckDelegate { item ->
            // The row keeps the switch's new state for the next bind.
            item.checkStatus = !item.checkStatus
            onCheckListener?.invoke(item)
        })
        mProviderDelegate.registerProvider(SettingEnterDelegate(onEnterListener))
    }
}
