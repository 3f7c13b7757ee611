/*
 * Shows a two-column grid of skin items for one skin type and opens a detail page when an item is
 * tapped. checkBundle copies the Intent's id and name extras into fields: initView uses the name
 * as the title, and loadData uses the id to ask SkinExtraViewModel for the current page. The
 * companion's extension properties are how callers put those extras on the Intent before calling
 * start. onStart and onStop report when the page starts and ends, and each item tap is reported
 * before the detail page opens.
 */
package com.jalnodor.client.fast.skin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.SkinExtraItem
import com.jalnodor.client.fast.api.domain.SkinExtraListData
import com.jalnodor.client.fast.base.BaseVmRecycleViewActivity
import com.jalnodor.client.fast.skin.adapter.SkinExtraAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import common.lib.report.KeyRecordTracker
import common.lib.report.ReportHelper
import app.storage.IntExtraDelegate
import app.storage.StringExtraDelegate

class SkinExtraActivity : BaseVmRecycleViewActivity<SkinExtraViewModel, SkinExtraItem, BaseViewHolder>() {

    /**
     * The -1 default is overwritten in checkBundle by the Intent's id extra, which may be null;
     * when it is null, loadData sends no request.
     */
    private var skinTypeId: Int? = -1
    private var typeName: String? = ""
    /**
     * This is assigned in createAdapter. initListener and onRestart dereference it, so calling
     * either one first would throw UninitializedPropertyAccessException.
     */
    private lateinit var skinAdapter: SkinExtraAdapter

    override fun initListener() {
        super.initListener()
        skinAdapter.setOnItemClickListener { _, _, position ->
            with(SkinDetailActivity) {
//            打开皮肤详情页之前 记录keyEvent
                val item = skinAdapter.getItem(position) as SkinExtraItem
                // Inside with(SkinDetailActivity), these are the extension properties declared on
                // SkinDetailActivity's companion, so they write that page's extras into this Intent.
                val extraBundle = Intent().apply {
                    SKINDETAIL_FROM_SOURCE = ReportHelper.skinExtraPage()
                    skinDetail_skinId = item.id
                    skinDetail_skinName = item.name
                }

                // The event uses the tapped item's id as its value and is sent before the detail
                // page starts.
                KeyRecordTracker.reportEvent(ReportHelper.skinExtraPage(), "skin", "eventEskin", item.id.toString(), "", "Keyboard", HashMap())
                SkinDetailActivity.start(this@SkinExtraActivity, extraBundle)
            }
        }
    }

    override fun getViewModelClass(): Class<SkinExtraViewModel> = SkinExtraViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_skin_extra

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // 皮肤专区 每一行显示2个的grid模式
        return GridLayoutManager(this, 2)
    }

    override fun createAdapter(): BaseQuickAdapter<SkinExtraItem, BaseViewHolder> {
        skinAdapter = SkinExtraAdapter()
        return skinAdapter
    }

    override fun initView() {
        super.initView()
        typeName?.let {
            setTitle(it)
        }
    }

    override fun loadData() {
        super.loadData()
        skinTypeId?.let {
            // This passes the base class's current page and the type id, with dataCallback
            // receiving the result.
            viewModel.loadSkinExtraList(page, it, dataCallback)
        }
    }

    override fun reload() {
        super.reload()
        initData()
    }

    override fun checkBundle(bundle: Bundle?): Boolean {
        // These reads go through the companion's delegates, so a missing extra gives the
        // delegate's result rather than this field's default.
        skinTypeId = intent.id
        typeName = intent.name
        return super.checkBundle(bundle)
    }

    override fun initTitle() {
        super.initTitle()

        viewModel.skinExtraListData().observe(this, Observer<SkinExtraListData> { })

    }

    override fun onRestart() {
        super.onRestart()
        // This redraws the bound items when the activity returns from being stopped, such as after
        // coming back from the detail page.
        skinAdapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        KeyRecordTracker.reportPageStart(ReportHelper.skinExtraPage())
    }

    override fun onStop() {
        with(ReportHelper){
            // The end-of-page report carries a single key/value pair from ReportHelper and is sent
            // before super.onStop.
            KeyRecordTracker.reportRecordedPageEnd( skinExtraPage() ,  mapOf( recordKey() to  recordValue() ) )
        }
        super.onStop()
    }

    companion object IntentExtras {

        var Intent.id: Int? by IntExtraDelegate()

        var Intent.name: String?  by StringExtraDelegate()

        var Intent.SKINEXTRA_FROM_SOURCE: String?  by StringExtraDelegate()

        fun start(context: Context, intent: Intent) {
            // The target is named by a string, so renaming or moving this class requires updating
            // this literal as well.
            intent.setClassName(context, "com.jalnodor.client.fast.skin.SkinExtraActivity")
            context.startActivity(intent)
        }
    }
}
