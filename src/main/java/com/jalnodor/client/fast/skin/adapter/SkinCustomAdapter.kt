/*
 * Multi-type grid adapter for custom skins, in which each item's itemType chooses both its
 * delegate and its width in grid spans. Grid-type cells take one span and every other type fills
 * the row. The download callback is handed to the normal-item delegate when the providers are
 * registered.
 */
package com.jalnodor.client.fast.skin.adapter

import androidx.recyclerview.widget.GridLayoutManager
import app.skin.custom.delegate.SkinCustomEmptyDelegate
import app.skin.custom.delegate.SkinCustomNormalDelegate
import app.view.types.FRAGMENT_SKIN_CUSTOM_GRID_TYPE
import app.view.types.FRAGMENT_SKIN_CUSTOM_TITLE_TYPE
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Description :自定义皮肤
 *
 */
class SkinCustomAdapter<T : MultiItemEntity, VH : BaseViewHolder>(
    data: List<T> = mutableListOf()
) :
    MultipleItemRvAdapter<T, VH>(data) {

    /**
     * Passed by value to SkinCustomNormalDelegate in registerItemProvider, so it must be set
     * before that runs; a later assignment does not reach the delegate already registered.
     */
    var onCustomDownloadListener: ((Int) -> Unit)? = null

    init {
        setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
                //类型FRAGMENT_SKIN_CUSTOM_GRID_TYPE占1个span，其余类型占满一行（6个span）
                return when (getItem(position)?.let { getViewType(it) }) {
                    FRAGMENT_SKIN_CUSTOM_GRID_TYPE -> 1
                    FRAGMENT_SKIN_CUSTOM_TITLE_TYPE -> 6
                    else -> 6
                }
            }

        })
    }

    /**
     * The providers registered below are matched against this value, so each item's itemType must
     * equal one of their view types.
     */
    override fun getViewType(t: T): Int {
        return t.itemType
    }

    override fun registerItemProvider() {
        mProviderDelegate.apply {
            registerProvider(SkinCustomNormalDelegate(onCustomDownloadListener))
            registerProvider(SkinCustomEmptyDelegate())
        }
    }
}
