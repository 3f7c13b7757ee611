/*
 * Shows the member's emoji packs from page 1 in a vertical list, loaded for the stored LOGIN_ID
 * and reloaded on every LOGIN_CHANGE event. onStart copies the edit flag from MineEmoticonActivity
 * into the adapter. In edit mode each row shows a delete mark, and a tap on it asks the view model
 * to delete that pack. When the list empties, MINEEMOTICON_EDIT is posted with true so the screen
 * can leave edit mode. updateRelativeParams shifts the list below the login banner.
 */
package com.jalnodor.client.fast.mine

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.glide.ImageOptions2
import app.image.glide.loadImage
import app.net.ListCallback
import app.storage.getPreference
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Emoji
import com.jeremyliao.liveeventbus.LiveEventBus
import common.support.base.activity.BaseCommonFragment
import common.support.model.login.LoginData

/** My emoji packs (member/emojis) in a list; in edit mode a pack's delete mark removes it. */
class MineExpressionFragment : BaseCommonFragment() {
    /**
     * Created on first use, scoped to this fragment.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(MineExpressionViewModel::class.java) }
    private val adapter = MineExpressionAdapter()

    override fun createContentView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.fragment_mine_expression_collect, null)

    override fun initListener() {
        adapter.setOnItemChildClickListener { _, view, position ->
            val emoji = adapter.getItem(position) ?: return@setOnItemChildClickListener
            // Taps on the mark outside edit mode do nothing. The pack leaves the list only inside
            // the callback passed to deleteExpressionCollect, not at the tap.
            if (view.id == R.id.item_fragment_mine_expression_tag_tv && adapter.isEdit) {
                viewModel.deleteExpressionCollect({
                    adapter.data.remove(emoji)
                    adapter.notifyDataSetChanged()
                    // Nothing left to edit, so the same event as the sticker tab is posted.
                    if (adapter.data.isEmpty()) LiveEventBus.get("MINEEMOTICON_EDIT", Any::class.java).post(true)
                }, null, emoji.id)
            }
        }
        // Observed with this fragment as owner, so a login change reloads the list while the
        // fragment lives.
        LiveEventBus.get("LOGIN_CHANGE", LoginData::class.java).observe(this) { initData() }
    }

    override fun initView() {
        // With no view yet, the list is not set up.
        view?.findViewById<RecyclerView>(R.id.vRecyclerView)?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
    }

    override fun initTitle() {}

    /**
     * Data loads at once rather than when the tab first becomes visible.
     */
    override fun isNeedLazyLoad() = false

    override fun initData() {
        // Page comes before the member id here; only page 1 is requested, and a missing LOGIN_ID
        // is sent as 0.
        viewModel.getExpressionCollectList(1, getPreference("LOGIN_ID", 0), object : ListCallback<Emoji>() {
            override fun onStart() {}
            override fun onResult(resultList: MutableList<Emoji>) {
                adapter.setNewData(resultList)
                // The empty layout shows only for an empty result and hides otherwise.
                view?.findViewById<View>(R.id.emptyLayout)?.visibility =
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
        view?.findViewById<View>(R.id.vPullLayout)?.setPadding(0, if (hasBanner) resources.getDimensionPixelSize(R.dimen.mine_banner_height) else 0, 0, 0)
    }
}

/**
 * isEdit is read on every bind, so flipping it and then calling notifyDataSetChanged shows or
 * hides every row's mark.
 */
class MineExpressionAdapter : BaseQuickAdapter<Emoji, BaseViewHolder>(R.layout.item_fragment_mine_expression) {
    var isEdit = false

    override fun convert(helper: BaseViewHolder, item: Emoji) {
        helper.getView<ImageView>(R.id.item_fragment_mine_expression_iv).loadImage(item.img, ImageOptions2().apply {
            placeholder(R.drawable.ic_placeholder)
            error(R.drawable.ic_placeholder)
        })
        helper.getView<TextView>(R.id.item_fragment_mine_expression_name).text = item.name
        helper.getView<View>(R.id.item_fragment_mine_expression_tag_tv).visibility = if (isEdit) View.VISIBLE else View.GONE
        // Registers the mark as a child view, so the fragment's child-click listener receives its
        // taps.
        helper.addOnClickListener(R.id.item_fragment_mine_expression_tag_tv)
    }
}
