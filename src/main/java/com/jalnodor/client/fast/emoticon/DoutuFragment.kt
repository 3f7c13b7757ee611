/*
 * Builds the sticker tab: a header with a banner and a horizontal row of sticker collections sits
 * above a three-column grid of stickers loaded page by page. loadFirstPage fetches the banner and
 * collections before the base class loads the first grid page, and loadData requests each page
 * through the view model. Banner and collection taps open DoutuExtraActivity through openExtra,
 * while grid taps open DoutuAttemptActivity or toggle a favourite. A LiveEventBus event keeps the
 * grid's collect flags in step with changes sent from elsewhere.
 */
package com.jalnodor.client.fast.emoticon

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.adapter.DoutuBannerAdapter
import app.image.glide.ImageOptions2
import app.image.glide.loadImage
import app.storage.getPreference
import app.talletor.gif.BitmapUtils
import app.ui.binding.DoutuHeaderBinding
import app.ui.binding.ItemDoutuCollectionBinding
import app.ui.list.BaseListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.DoutuBannerItem
import com.jalnodor.client.fast.api.domain.DoutuCollectionData
import com.jalnodor.client.fast.api.domain.Sticker
import com.jalnodor.client.fast.emoticon.DoutuAttemptActivity.Companion.DoutuSticker
import com.jalnodor.client.fast.emoticon.adapter.DoutuGirdAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.youth.banner.indicator.CircleIndicator
import common.support.utils.DownloadHelper
import java.io.File

/**
 * The sticker tab: banner and sticker collections over the paged sticker grid (sticker/main).
 */
class DoutuFragment : BaseListFragment<DoutuViewModel, Sticker, BaseViewHolder>() {
    private lateinit var header: DoutuHeaderBinding
    private lateinit var doutuAdapter: DoutuGirdAdapter
    /**
     * Created with the fragment so it exists before initRecyclerView attaches it to the header
     * list.
     */
    private val collectionAdapter = CollectionAdapter()

    override fun getViewModelClass() = DoutuViewModel::class.java

    override fun inflateView(inflater: LayoutInflater): View = inflater.inflate(R.layout.fragment_doutu, null)

    override fun createAdapter(): BaseQuickAdapter<Sticker, BaseViewHolder> {
        doutuAdapter = DoutuGirdAdapter(true)
        return doutuAdapter
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(activity, 3)

    /**
     * The header binding must be assigned before observe runs, because the observers write into
     * its banner and list.
     */
    override fun initRecyclerView() {
        super.initRecyclerView()
        header = DoutuHeaderBinding.inflate(layoutInflater)
        doutuAdapter.addHeaderView(header.root)
        header.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        header.recyclerView.adapter = collectionAdapter
        header.bannerReverse.addBannerLifecycleObserver(this)
        header.bannerReverse.setIndicator(CircleIndicator(activity))
        observe()
        initAdapterListener()
    }

    private fun observe() {
        viewModel.doutuBanner.observe(this, Observer { data ->
            header.bannerReverse.visibility = if (data.data.isEmpty()) View.GONE else View.VISIBLE
            header.bannerReverse.setAdapter(DoutuBannerAdapter(data.data).apply {
                setOnBannerListener { item, _ ->
                    val banner = item as DoutuBannerItem
                    // link_type "1" opens a sticker category, any other a collection.
                    openExtra(banner.jump_id.toInt(), banner.name, banner.link_type != "1")
                }
            })
        })
        viewModel.doutuCollection.observe(this, Observer { collectionAdapter.setNewData(it.data) })
        // Each event names a sticker by id; every grid row with that id whose flag differs takes
        // the event's flag.
        LiveEventBus.get("DOUTU_ATTEMPT_COLLECT", Sticker::class.java).observe(this, Observer { sticker ->
            doutuAdapter.data.forEachIndexed { index, item ->
                if (item.id == sticker.id && item.collect != sticker.collect) {
                    item.collect = sticker.collect
                    // Adapter data indexes skip the header, so the header count is added: with one
                    // header, data index 4 is adapter row 5.
                    doutuAdapter.notifyItemChanged(index + doutuAdapter.headerLayoutCount)
                }
            }
        })
    }

    /**
     * The banner and collections load only with the first page, not with each later page.
     */
    override fun loadFirstPage() {
        viewModel.getDoutuBanner()
        viewModel.getDoutuCollection()
        super.loadFirstPage()
    }

    override fun loadData() {
        super.loadData()
        // RequestDataCallback is passed as the view model's optional callback and does nothing;
        // the trailing 0 is passed through as the id argument of getStickerList.
        viewModel.getDoutuMainList(RequestDataCallback, mDataCallback, page, getPreference("LOGIN_ID", 0), 0)
    }

    override fun initData() = refresh()

    override fun reload() {
        super.reload()
        refresh()
    }

    /**
     * Lazy loading goes through the same refresh as initData and reload.
     */
    override fun onLazyLoad() = initData()

    override fun initTitle() {}

    private fun initAdapterListener() {
        collectionAdapter.setOnItemClickListener { _, _, position ->
            collectionAdapter.getItem(position)?.let { openExtra(it.id, it.name, true) }
        }
        doutuAdapter.setOnItemChildClickListener { _, view, position ->
            val sticker = doutuAdapter.getItem(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                // Nothing happens when the fragment is no longer attached and activity is null.
                R.id.item_fragment_doutu_grid_iv -> activity?.let {
                    // DoutuAttemptActivity blurs this capture of the screen as its background.
                    BitmapUtils.saveJpegToFile(BitmapUtils.captureActivity(it), File(DownloadHelper.getCommonFileDir(), "DoutuAttempt.jpg"))
                    val intent = Intent()
                    intent.DoutuSticker = sticker
                    DoutuAttemptActivity.start(it, intent)
                }
                R.id.item_fragment_doutu_grid_collection, R.id.item_fragment_doutu_grid_add -> {
                    // Same toggle as the extra grid: a collect value of 1 sends 2 to remove,
                    // anything else sends 1 to add, and the flag changes only on success.
                    val option = if (sticker.collect == 1) 2 else 1
                    viewModel.updateCollect(sticker.id, option, getPreference("LOGIN_ID", 0)) {
                        sticker.collect = if (option == 1) 1 else 0
                        // The header count is added for the same reason as in the event observer.
                        doutuAdapter.notifyItemChanged(position + doutuAdapter.headerLayoutCount)
                    }
                }
            }
        }
    }

    /**
     * Skipped while detached; the intent carries the id, name and collection flag set by setExtra.
     */
    private fun openExtra(id: Int, name: String, isCollection: Boolean) {
        activity?.let {
            val intent = Intent()
            DoutuExtraActivity.setExtra(intent, id, name, isCollection)
            DoutuExtraActivity.start(it, intent)
        }
    }

    /** The sticker collections in the header. */
    private class CollectionAdapter :
        BaseQuickAdapter<DoutuCollectionData.Item, BaseViewHolder>(R.layout.item_doutu_collection) {
        override fun convert(helper: BaseViewHolder, item: DoutuCollectionData.Item) {
            val binding = ItemDoutuCollectionBinding.bind(helper.itemView)
            binding.textTitle.text = item.name
            // The collection's sticker count is shown as plain text.
            binding.textDesc.text = item.count.toString()
            binding.avatarImage.loadImage(item.img, ImageOptions2().apply {
                placeholder = R.drawable.ic_placeholder
                error = R.drawable.ic_placeholder
            })
        }
    }

    /**
     * Singleton function value, so it can be passed as a no-argument callback.
     */
    private object RequestDataCallback: () -> Unit{
        override fun invoke() {
            run()
        }

        // Intentionally does nothing.
        fun run() {
        }
    }
}
