/*
 * Shows the member's collected skins from page 1 in a two-column grid, loaded for the stored
 * LOGIN_ID. Unlike the sticker and pack tabs, it does not reload on login changes and shows no
 * empty view. The edit flag comes from MineSkinActivity only when that activity calls
 * refreshAdapter. In edit mode a tap on a skin's name asks the view model to delete it. When the
 * list empties, MINE_SKIN_EDIT is posted with false.
 */
package com.jalnodor.client.fast.mine

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.ListCallback
import app.storage.getPreference
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.SkinExtraItem
import com.jalnodor.client.fast.mine.adapter.MineSkinAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import common.support.base.activity.BaseCommonFragment

/** The member's collected skins (skin/mypkg); in edit mode a tap on the name removes one (skin/del). */
class MineSkinCollectFragment : BaseCommonFragment() {
    /**
     * Created on first use, scoped to this fragment.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(MineSkinCollectViewModel::class.java) }
    private val adapter = MineSkinAdapter(false)

    override fun createContentView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.fragment_mine_skin_collect, null)

    override fun initListener() {
        adapter.setOnItemChildClickListener { _, view, position ->
            val skin = adapter.getItem(position) ?: return@setOnItemChildClickListener
            // Taps on the name outside edit mode do nothing. The skin leaves the list only inside
            // the callback passed to deleteCollectSkin.
            if (view.id == R.id.item_fragment_mine_skin_tv_name && adapter.isEditMode()) {
                viewModel.deleteCollectSkin({
                    adapter.data.remove(skin)
                    adapter.notifyDataSetChanged()
                    // This event carries a Boolean false, unlike the Any-typed true that the emoji
                    // tabs post.
                    if (adapter.data.isEmpty()) LiveEventBus.get("MINE_SKIN_EDIT", Boolean::class.javaObjectType).post(false)
                }, null, skin.id)
            }
        }
    }

    override fun initView() {
        view?.findViewById<RecyclerView>(R.id.vRecyclerView)?.let {
            // Two skins per grid row.
            it.layoutManager = GridLayoutManager(context, 2)
            it.adapter = adapter
        }
    }

    override fun initTitle() {}

    /**
     * Data loads at once rather than when the tab first becomes visible.
     */
    override fun isNeedLazyLoad() = false

    override fun initData() {
        // Only page 1 is requested; a missing LOGIN_ID is sent as 0.
        viewModel.getSkinCollectList(1, getPreference("LOGIN_ID", 0), object : ListCallback<SkinExtraItem>() {
            override fun onStart() {}
            override fun onResult(resultList: MutableList<SkinExtraItem>) {
                adapter.setNewData(resultList)
            }
            override fun onFinish() {}
        })
    }

    /** Follows the activity's edit flag. */
    fun refreshAdapter() {
        // Outside MineSkinActivity edit mode is switched off.
        adapter.setEditMode((activity as? MineSkinActivity)?.isEdit ?: false)
    }
}
