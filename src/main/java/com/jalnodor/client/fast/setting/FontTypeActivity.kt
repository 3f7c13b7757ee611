/*
 * Shows the available font types in a two-column grid. When the user taps one, it asks for storage
 * permissions, downloads that font, saves its path and id, takes a screenshot of this page and
 * opens the preview screen. The list comes from the view model's FontTypeList LiveData: initData
 * starts the load, and the observer set in initTitle switches between the empty and success
 * states. initView must run before initListener, because the click listener is attached to the
 * lateinit adapter.
 */
package com.jalnodor.client.fast.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.talletor.gif.BitmapUtils
import common.lib.report.ReportHelper
import common.lib.report.ReportKeys
import app.skin.inflate.SkinStore
import app.storage.Logger2 as AppLog
import app.storage.PrefStore
import app.storage.StringExtraDelegate
import app.ui.showLongToast
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.FontType
import com.jalnodor.client.fast.base.BaseVmActivity
import inputmethod.permission.requestPermissionsUseXXPermissionIncludeDialog
import com.jalnodor.client.fast.setting.adapter.FontTypeListAdapter
import com.jalnodor.client.fast.skin.SkinAttemptActivity
import common.support.utils.DownloadHelper
import common.support.utils.DownloadSubDir
import androidx.recyclerview.widget.RecyclerView
import java.io.File

/**
 * 描述: 字体类型
 */
@Route(path = "/main/fonttype")
class FontTypeActivity : BaseVmActivity<FontTypeViewModel>() {

    companion object Launcher {
        /**
         * Lets callers put a source tag on the Intent that they later pass to start.
         */
        var Intent.FONTTYPE_FROM_SOURCE: String? by StringExtraDelegate()

        fun start(context: Context, intent: Intent) {
            // The target is set by class name string, so the caller's Intent and its extras reach
            // this activity; a rename of the class is not caught at compile time.
            intent.setClassName(context, "com.jalnodor.client.fast.setting.FontTypeActivity")
            context.startActivity(intent)
        }
    }

    /**
     * Built in initView; nothing may touch it before that runs.
     */
    private lateinit var mFontTypeListAdapter: FontTypeListAdapter
    /**
     * Looked up again on every access rather than cached.
     */
    private val activity_font_type_recyclerView get() = findViewById<RecyclerView>(R.id.activity_font_type_recyclerView)

    override fun getLayoutId(): Int {
        return R.layout.activity_font_type
    }

    override fun getViewModelClass(): Class<FontTypeViewModel> {
        return FontTypeViewModel::class.java
    }

    override fun initData() {
        // These callbacks only change the page state; the list itself is delivered through the
        // FontTypeList observer.
        viewModel.loadFontTypeList({ showLoadFailed() }, { hideLoadState() })
    }

    override fun initListener() {
        mFontTypeListAdapter.setOnItemClickListener { _, _, position ->
            requestPermissionsUseXXPermissionIncludeDialog(
                permissions = arrayOf(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ),
                onGranted = { _, all ->
                    if (all) {
                        showInfoRes(R.string.module_mine_font_change)
                        // The clicked position indexes straight into the adapter's data list.
                        val fontType = mFontTypeListAdapter.data.get(position)
                        startDownload(fontType)
                    }
                })
        }
    }

    private fun startDownload(type: FontType) {
        // On completion the font path and id are saved first. The screenshot of this still-visible
        // page is then written to Attempt.jpg in the common file dir, and only after that is the
        // preview opened with isFromFont set. On error the loading view is hidden and a timeout
        // toast is shown.
        DownloadHelper.downloadToSubDir(
            subDir = DownloadSubDir.FONT_DIR,
            version = "",
            downloadUrl = type.url,

            onStart = {
            },
            onProgressUpdate = { _, progress ->
                AppLog.log("$progress")
            },
            onComplete = { _, downloadFile ->
                hideLoadingView()
                // 下载成功，保存信息
                SkinStore.saveFontPath(downloadFile.absolutePath)
                PrefStore.put("font_id", type.id)

                // 保存当前截屏信息
                val bitmap = BitmapUtils.captureActivity(this)
                BitmapUtils.saveJpegToFile(
                    bitmap,
                    File(DownloadHelper.getCommonFileDir(), "Attempt.jpg")
                )
                val intent = Intent()
                with(SkinAttemptActivity) { intent.isFromFont = true }
                SkinAttemptActivity.start(this, intent)
            },
            onError = { _, _ ->
                hideLoadingView()
                showLongToast(R.string.get_out_time)
            }
        )
    }

    override fun initView() {
        setTitleRes(R.string.module_mine_setting_font)
        activity_font_type_recyclerView.layoutManager = GridLayoutManager(this, 2)
        mFontTypeListAdapter = FontTypeListAdapter().apply {
            // Inflated with no parent, so the header is laid out by the adapter.
            addHeaderView(View.inflate(this@FontTypeActivity, R.layout.item_activitiy_font_type_headerview, null))
        }
        activity_font_type_recyclerView.adapter = mFontTypeListAdapter
    }

    override fun checkBundle(bundle: Bundle?) = super.checkBundle(bundle)

    override fun initTitle() {
        viewModel.FontTypeList.observe(this, Observer {
            // An empty list still goes to setNewData below, so stale items are cleared.
            if (it.data.size <= 0) {
                showEmpty()
            } else {
                showSuccess()
            }
            mFontTypeListAdapter.setNewData(it.data)
        })
    }

    override fun reload() {
        super.reload()
        // Retrying repeats the same load path as the first start.
        initData()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the page-end report in onStop.
        ReportHelper.onPageStart(ReportKeys.pageFontType)
    }

    override fun onStop() {
        // Sent before super.onStop.
        ReportHelper.onPageEnd(
            ReportKeys.pageFontType,
            hashMapOf(ReportKeys.paramKey to ReportKeys.paramValue)
        )
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // This guard avoids an uninitialized-property crash if onResume runs before initView has
        // built the adapter; all visible items are rebound on each resume.
        if (::mFontTypeListAdapter.isInitialized)
            mFontTypeListAdapter.notifyDataSetChanged()
    }

}
