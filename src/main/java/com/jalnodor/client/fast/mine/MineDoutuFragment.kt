/*
 * Shows the member's stickers from page 1 in a four-column grid, loaded for the stored LOGIN_ID
 * and reloaded on every LOGIN_CHANGE event. onStart copies the edit flag from MineEmoticonActivity
 * into the adapter. In edit mode each sticker shows a round mark, and a tap on it asks the view
 * model to delete that sticker. When the list empties, MINEEMOTICON_EDIT is posted with true.
 * updateRelativeParams shifts the list below the login banner.
 */
package com.jalnodor.client.fast.mine

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.glide.ImageOptions2
import app.image.glide.loadImage
import app.net.ListCallback
import app.storage.getPreference
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Sticker
import com.jeremyliao.liveeventbus.LiveEventBus
import common.support.base.activity.BaseCommonFragment
import common.support.model.login.LoginData

/** My stickers (member/stickers) in a grid; in edit mode a tap on a sticker's mark deletes it. */
class MineDoutuFragment : BaseCommonFragment() {
    /**
     * Created on first use, scoped to this fragment.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(MineDoutuViewModel::class.java) }
    private val adapter = MineDoutuAdapter()

    override fun createContentView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.fragment_mine_doutu_collect, null)

    override fun initListener() {
        adapter.setOnItemChildClickListener { _, view, position ->
            val sticker = adapter.getItem(position) ?: return@setOnItemChildClickListener
            // Taps on the mark outside edit mode do nothing. The sticker leaves the list only
            // inside the callback passed to deleteDoutuCollect, not at the tap.
            if (view.id == R.id.iv_batch_round && adapter.isEdit) {
                viewModel.deleteDoutuCollect({
                    adapter.data.remove(sticker)
                    // Redraws the whole list after the removal.
                    adapter.notifyDataSetChanged()
                    // Nothing left to edit: the screen leaves edit mode.
                    if (adapter.data.isEmpty()) LiveEventBus.get("MINEEMOTICON_EDIT", Any::class.java).post(true)
                }, null, sticker.id)
            }
        }
        // Observed with this fragment as owner, so a login change reloads the list while the
        // fragment lives.
        LiveEventBus.get("LOGIN_CHANGE", LoginData::class.java).observe(this) { initData() }
    }

    override fun initView() {
        // With no view yet, the grid is not set up.
        view?.findViewById<RecyclerView>(R.id.base_recycleview_fragment_recyclerView)?.let {
            it.layoutManager = GridLayoutManager(context, 4)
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
        viewModel.getDoutuCollectList(getPreference("LOGIN_ID", 0), 1, object : ListCallback<Sticker>() {
            override fun onStart() {}
            override fun onResult(resultList: MutableList<Sticker>) {
                adapter.setNewData(resultList)
                // The empty view shows only for an empty result and hides otherwise.
                view?.findViewById<View>(R.id.fragment_mine_doutu_empty)?.visibility =
                    if (resultList.isEmpty()) View.VISIBLE else View.GONE
            }
            override fun onFinish() {}
        })
    }

    /** The activity calls this after its edit flag flips: the rows follow it. */
    override fun onStart() {
        super.onStart()
        // Outside MineEmoticonActivity the edit flag is false.
        adapter.isEdit = (activity as? MineEmoticonActivity)?.isEdit ?: false
        adapter.notifyDataSetChanged()
    }

    /** Room above the list for the login banner while it shows. */
    fun updateRelativeParams(hasBanner: Boolean) {
        // Top padding equals the banner height while the banner shows, and is zero otherwise.
        view?.findViewById<View>(R.id.base_recycleview_fragment_pull_layout)?.setPadding(0, if (hasBanner) resources.getDimensionPixelSize(R.dimen.mine_banner_height) else 0, 0, 0)
    }
}

/**
 * isEdit is read on every bind, so flipping it and then calling notifyDataSetChanged shows or
 * hides all the marks.
 */
class MineDoutuAdapter : BaseQuickAdapter<Sticker, BaseViewHolder>(R.layout.item_fragment_mine_doutu) {
    var isEdit = false

    override fun convert(helper: BaseViewHolder, item: Sticker) {
        helper.getView<ImageView>(R.id.iv_doutu).loadImage(item.img, ImageOptions2().apply {
            placeholder(R.drawable.ic_placeholder)
            error(R.drawable.ic_placeholder)
        })
        helper.getView<View>(R.id.iv_batch_round).visibility = if (isEdit) View.VISIBLE else View.GONE
        // Registers the mark as a child view, so the fragment's child-click listener receives its
        // taps.
        helper.addOnClickListener(R.id.iv_batch_round)
    }
}
