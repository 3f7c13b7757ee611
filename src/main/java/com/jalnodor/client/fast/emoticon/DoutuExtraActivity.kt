/*
 * Shows the stickers of one collection or category in a three-column paged grid. Callers fill an
 * Intent with setExtra and open it with start. checkBundle copies the id and collection flag from
 * that intent into fields, and loadData uses them to pick the endpoint for each page. Tapping a
 * sticker image saves a screen capture and opens DoutuAttemptActivity with that sticker, while the
 * favourite and add buttons toggle its collect flag through the view model.
 */
package com.jalnodor.client.fast.emoticon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.storage.getPreference
import app.talletor.gif.BitmapUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Sticker
import com.jalnodor.client.fast.base.BaseVmRecycleViewActivity
import com.jalnodor.client.fast.emoticon.DoutuAttemptActivity.Companion.DoutuSticker
import com.jalnodor.client.fast.emoticon.adapter.DoutuExtraAdapter
import common.support.utils.DownloadHelper
import java.io.File

/**
 * The stickers of one collection (sticker/collect_detail) or of one category (sticker/more), paged.
 */
class DoutuExtraActivity : BaseVmRecycleViewActivity<DoutuExtraViewModel, Sticker, BaseViewHolder>() {

    companion object {
        /**
         * These keys must match the ones read in checkBundle and initView; an intent without them
         * loads id 0 as a collection.
         */
        fun setExtra(intent: Intent, id: Int, name: String, isCollection: Boolean) {
            intent.putExtra("doutu_extra_id", id).putExtra("doutu_extra_name", name).putExtra("doutu_extra_collection", isCollection)
        }

        fun start(context: Context, intent: Intent) {
            // Reuses the caller's intent with this activity as its explicit target.
            intent.setClassName(context, DoutuExtraActivity::class.java.name)
            context.startActivity(intent)
        }
    }

    private var extraId = 0
    private var isCollection = true
    private lateinit var doutuAdapter: DoutuExtraAdapter

    override fun checkBundle(bundle: Bundle?): Boolean {
        extraId = intent.getIntExtra("doutu_extra_id", 0)
        isCollection = intent.getBooleanExtra("doutu_extra_collection", true)
        return super.checkBundle(bundle)
    }

    override fun getViewModelClass() = DoutuExtraViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_doutu_extra

    override fun createAdapter(): BaseQuickAdapter<Sticker, BaseViewHolder> {
        doutuAdapter = DoutuExtraAdapter()
        return doutuAdapter
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(this, 3)

    override fun initView() {
        super.initView()
        intent.getStringExtra("doutu_extra_name")?.let { setTitle(it) }
    }

    override fun initListener() {
        super.initListener()
        doutuAdapter.setOnItemChildClickListener { _, view, position ->
            val sticker = doutuAdapter.getItem(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.item_fragment_doutu_grid_iv -> {
                    // The capture goes to the same fixed file that DoutuFragment writes, and each
                    // tap overwrites it.
                    BitmapUtils.saveJpegToFile(BitmapUtils.captureActivity(this), File(DownloadHelper.getCommonFileDir(), "DoutuAttempt.jpg"))
                    val intent = Intent()
                    intent.DoutuSticker = sticker
                    DoutuAttemptActivity.start(this, intent)
                }
                R.id.item_fragment_doutu_grid_collection, R.id.item_fragment_doutu_grid_add -> {
                    // A collect value of 1 sends option 2 to remove the favourite; any other value
                    // sends 1 to add it.
                    val option = if (sticker.collect == 1) 2 else 1
                    viewModel.loadDoutuFavorite(sticker.id, option, getPreference("LOGIN_ID", 0)) {
                        // The local flag changes only in the success callback, after the request
                        // returns.
                        sticker.collect = if (option == 1) 1 else 0
                        doutuAdapter.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    override fun reload() {
        super.reload()
        initData()
    }

    override fun loadData() {
        super.loadData()
        if (isCollection) {
            // page comes from the base class, and a member without a stored LOGIN_ID is sent as 0.
            viewModel.loadDoutuCollectExtra(null, dataCallback, extraId, page, getPreference("LOGIN_ID", 0))
        } else {
            viewModel.loadDoutuExtraData(null, dataCallback, extraId, page, getPreference("LOGIN_ID", 0))
        }
    }
}
