/*
 * Shows one skin's details and lets the user long-press the progress bar to download and apply
 * that skin. checkBundle copies the skin id and name from the intent. initData asks the view model
 * for the details, and the observer in initTitle fills the texts and the preview banner, then sets
 * the applied or shelved state. The long press runs downloadSkin. Its callbacks push progress into
 * the bar and apply the skin, and on completion it saves a screenshot and opens
 * SkinAttemptActivity. mSkinDetailsData, isEnabled and the generator's defaultString together
 * decide the bar's text and whether a long press starts a download.
 */
package com.jalnodor.client.fast.skin

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer

import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.SkinDetailsData
import com.jalnodor.client.fast.base.BaseVmActivity
import inputmethod.permission.requestPermissionsUseXXPermissionIncludeDialog
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.util.BannerUtils

import common.lib.report.KeyRecordTracker
import common.lib.report.ReportHelper
import common.support.utils.DownloadHelper
import common.support.utils.DownloadSubDir
import common.support.widget.RoundRectProgressbar

import app.talletor.gif.BitmapUtils
import app.skin.inflate.SkinStore
import app.storage.IntExtraDelegate
import app.storage.Logger2
import app.storage.PrefStore
import app.storage.StringExtraDelegate
import app.storage.Dp
import app.storage.getPreference
import app.ui.showLongToast
import app.banner.BannerStringAdapter

import common.support.widget.banner.BannerReverseView
import common.view.BarmakTextView

import java.io.File

/**
 * 主题详情页
 */
class SkinDetailActivity : BaseVmActivity<SkinDetailViewModel>() {
    companion object {
        /**
         * These extension properties store values as intent extras through delegates. Callers set
         * them before start, and checkBundle reads them back.
         */
        var Intent.skinDetail_skinId by IntExtraDelegate()
        var Intent.skinDetail_skinName by StringExtraDelegate()

        /**
         * 上一个页面
         */
        var Intent.SKINDETAIL_FROM_SOURCE by StringExtraDelegate()

        /**
         * The target is set by class name on the caller's intent, so any extras already on it
         * travel with the launch.
         */
        fun start(context: Context, intent: Intent) {
            intent.setClassName(context, "com.jalnodor.client.fast.skin.SkinDetailActivity")
            context.startActivity(intent)
        }
    }

    /**
     * These getters call findViewById on every access and keep no reference.
     */
    private val activity_skin_detail_rectProgressBar get() = findViewById<RoundRectProgressbar>(R.id.activity_skin_detail_rectProgressBar)
    private val activity_skin_detail_banner get() = findViewById<BannerReverseView>(R.id.activity_skin_detail_banner)
    private val activity_skin_detail_name get() = findViewById<BarmakTextView>(R.id.activity_skin_detail_name)
    private val activity_skin_detail_count get() = findViewById<BarmakTextView>(R.id.activity_skin_detail_count)
    private val activity_skin_detail_count_num get() = findViewById<BarmakTextView>(R.id.activity_skin_detail_count_num)

    /**
     * Set by the details observer. While it is null, a long press does nothing.
     */
    private var mSkinDetailsData: SkinDetailsData? = null
    /**
     * True once this skin is the applied one. It switches the bar text to "changed" and blocks
     * another download.
     */
    private var isEnabled = false
    private var TAG = SkinDetailActivity::class.java.simpleName
    /**
     * Overwritten from the intent in checkBundle before data is requested.
     */
    private var skinId: Int? = -1
    private var skinName:String? = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_skin_detail
    }

    //点击下载
    private fun downloadSkin(url: String) {
        // Progress values go straight into the bar. On completion, the URL's base name is handed
        // to SkinStore.applySkin as the skin to apply.
        DownloadHelper.downloadToSubDir(DownloadSubDir.SKIN_DIR, "", url, {}, onProgressUpdate = { _, currentProgress ->
            activity_skin_detail_rectProgressBar.setProgress(currentProgress,false)
            Logger2.log(TAG,"$currentProgress")
        }, onComplete = { downloadUrl, _ ->
            hideLoadingView()
            DownloadHelper.getBaseName(downloadUrl)?.let {
                SkinStore.applySkin(it)
            }
            isEnabled = true
            activity_skin_detail_rectProgressBar.setBackgroundColor(resources.getColor(R.color.green_BCEED2))
            skinId?.let { viewModel.getSkinCollect(it, getPreference("LOGIN_ID", 0)) }
            skinId?.let { viewModel.getCountIndexUp(1, it) }

            BitmapUtils.saveJpegToFile(BitmapUtils.captureActivity(this@SkinDetailActivity),File( DownloadHelper.getCommonFileDir(),"Attempt.jpg"))

            SkinAttemptActivity.start(this@SkinDetailActivity, Intent())
        }, onError = { _, _ ->
            hideLoadingView()
            activity_skin_detail_banner.start()
            showLongToast(R.string.module_skin_detail_changefail)
            activity_skin_detail_rectProgressBar.setProgress(0,true)
        })
    }


    override fun initView() {
        // The intent's name serves as the title until the details observer replaces it.
        skinName?.let { setTitle(it) }
        activity_skin_detail_banner.apply {
            addBannerLifecycleObserver(this@SkinDetailActivity)
            setIndicator(CircleIndicator(this@SkinDetailActivity))
            setBannerRound2(Dp.dpToPx(10f).toFloat())
            setStartPosition(1)
            setIndicatorSelectedWidth(BannerUtils.dp2px(12f).toInt())
            setIndicatorSpace(BannerUtils.dp2px(4f).toInt())
            setFocusable(false)
            clearFocus()
        }
    }

    override fun initData() {
        // The success and failure callbacks switch the page state. reload calls this again.
        skinId?.let { viewModel.getSkinDetails({ showSuccess() }, { showLoadFailed() }, it) }
    }


    override fun initTitle() {
        viewModel.skinDetails.observe(this, Observer {
            setTitle(it.name)
            // When the stored "skin_name" matches the base name of this skin's URL, the skin
            // counts as applied: the bar turns green and isEnabled is set.
            if(PrefStore.getString("skin_name", "") == DownloadHelper.getBaseName(it.url)){
                isEnabled = true
                activity_skin_detail_rectProgressBar.setBackgroundColor(resources.getColor(R.color.green_BCEED2))
            }
            //路径去掉末尾4个字符
            val file = File("${DownloadHelper.getSkinFileDir()}${File.separator}${DownloadHelper.getFileName(it.url)}".dropLast(4))
            // When status is "3" and no local file exists, the bar text is fixed to the shelves
            // string and the bar is greyed out. A non-empty defaultString also makes the long
            // press skip the download.
            if(!file.exists() && it.status == "3"){
                // The safe call means this write is lost if the generator has not been assigned
                // yet.
                activity_skin_detail_rectProgressBar.qmuiProgressBarTextGenerator?.defaultString = getString(R.string.module_emoticon_doutu_shelves)
                activity_skin_detail_rectProgressBar.setTextColor(resources.getColor(R.color.color_CDCDCD));
                activity_skin_detail_rectProgressBar.setBarColor(resources.getColor(R.color.color_E5E5E5),resources.getColor(R.color.color_E5E5E5))
            }
            // Kept so the long-press handler can read the URL and id.
            mSkinDetailsData=it
            activity_skin_detail_name.text = it.name
            activity_skin_detail_count.text = "${getString(R.string.module_skin_detail_downloadcount)}"
            activity_skin_detail_count_num.text = " ${it.downloads}"

            activity_skin_detail_banner.setAdapter(BannerStringAdapter(it.preview))
        })
    }

    override fun initListener() {
        onViewClicked()
        // The generator is an object so that defaultString is mutable state the observer and the
        // click handler can share.
        activity_skin_detail_rectProgressBar.qmuiProgressBarTextGenerator =
            object : RoundRectProgressbar.JalnodorUIProgressBarTextGenerator {
                override var defaultString: String = ""

                override fun generateText(
                    progressBar: RoundRectProgressbar?,
                    value: Int,
                    maxValue: Int
                ): String {
                    // Priority order is defaultString, then the applied state, then progress. With
                    // no override and not applied, value 0 gives "change skin" and value 37 gives
                    // "changing".
                    return if(defaultString.isNotEmpty()){
                        defaultString
                    }else{
                        if (isEnabled) getString(R.string.module_skin_detail_changed)
                        else {
                            if(value==0) getString(R.string.module_skin_detail_changeskin) else{
                                getString(R.string.module_skin_detail_changing)
                            }
                        }
                    }
                }
            }

    }

    private fun onViewClicked() {
        setOnLongClickNoRepeat(activity_skin_detail_rectProgressBar) {
            when (it.id) {
                R.id.activity_skin_detail_rectProgressBar -> {
                    // The download starts only when every requested storage permission is granted.
                    requestPermissionsUseXXPermissionIncludeDialog(
                        arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"),
                        { mutableList, allGranted ->
                            if (allGranted) {
                                // All three conditions must hold: no shelves override, not already
                                // applied, and details loaded.
                                if((activity_skin_detail_rectProgressBar.qmuiProgressBarTextGenerator?.defaultString.isNullOrEmpty() && !isEnabled && mSkinDetailsData != null)) {
                                    // The banner is stopped and pinned to its current item without
                                    // animation, so it holds still during the download.
                                    activity_skin_detail_banner.stop()
                                    activity_skin_detail_banner.apply {
                                        setCurrentItem(activity_skin_detail_banner.currentItem, false)
                                    }
                                    // The info message and the download start 100 ms after the
                                    // banner is frozen.
                                    activity_skin_detail_rectProgressBar.postDelayed({
                                        showInfoRes(R.string.module_skin_detail_change)
                                        mSkinDetailsData?.url?.let { downloadSkin(it) }
                                    },100)

                                    // The event carries the skin id as a string.
                                    KeyRecordTracker.reportEvent(
                                        ReportHelper.skinDetailPage(),
                                        "skin",
                                        "eventEskin",
                                        mSkinDetailsData?.id.toString(),
                                        "",
                                        "Keyboard",
                                        hashMapOf()
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }

    }

    /**
     * Reload re-requests the details for the same skinId.
     */
    override fun reload() {
        super.reload()
        initData()
    }

    override fun onStart() {
        super.onStart()
        // Paired with reportRecordedPageEnd in onStop, so each visible period is timed.
        KeyRecordTracker.reportPageStart(ReportHelper.skinDetailPage())
    }

    override fun onStop() {
        //页面退出 记录页面时间
        KeyRecordTracker.reportRecordedPageEnd(ReportHelper.skinDetailPage(), mapOf(ReportHelper.mapKey() to ReportHelper.mapValue()))
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        // Restarts the banner on return to this page, for example after SkinAttemptActivity.
        activity_skin_detail_banner?.start()
    }

    override fun getViewModelClass(): Class<SkinDetailViewModel> = SkinDetailViewModel::class.java

    /**
     * The id and name are copied into fields before the base check runs, so initView and initData
     * can see them.
     */
    override fun checkBundle(bundle: Bundle?): Boolean {
        with(Companion) {
            skinId = intent.skinDetail_skinId
            skinName = intent.skinDetail_skinName
        }
        return super.checkBundle(bundle)
    }
}
