/*
 * Builds a custom keyboard skin background from one of four sources: a file path passed in the
 * intent, a skin id that preselects a list entry, a camera or album pick, or the bundled default
 * drawable. Every source change decodes srcBitmap, creates a matching handleBitmap and calls
 * applyFilter, which brightens and blurs the image into finalBitmap and samples its centre. The
 * brightness and blur seek bars re-run applyFilter with the entry id stored under the
 * "skin_current_custom" preference. Saving writes finalBitmap as a JPEG, puts a new entry first in
 * the cached skin list and applies it through SkinStore. After a short delay it screenshots the
 * page and opens SkinAttemptActivity. The bottom panel slides in and out through showPanel and
 * hidePanel, and its tag keeps a swipe from starting hidePanel twice.
 */
package com.jalnodor.client.fast.skin

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.utils.PicSelectUtils
import com.jalnodor.client.fast.api.domain.SkinCustomDataChild
import com.jalnodor.client.fast.base.BaseVmRecycleViewActivity
import com.jalnodor.client.fast.ext.requestPermissionsUseXXPermissionIncludeDialog
import com.jalnodor.client.fast.skin.adapter.SkinCustomAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

import common.support.model.DivSkinModel
import common.support.utils.DownloadHelper

import app.talletor.gif.BitmapUtils
import common.lib.report.KeyRecordTracker
import app.base.report.ReportConstants
import app.storage.Logger2 as AppLog
import app.storage.IntExtraDelegate
import app.storage.ObjectCache
import app.storage.PrefStore
import app.storage.StringExtraDelegate
import app.ui.showLongToast
import app.skin.inflate.SkinStore
import app.cache.FastClickGuard
import app.storage.Dp
import app.fast.mine.skin.dialog.ConfirmDialog

import java.io.File

import kotlin.math.abs

/**
 * 皮肤自定义页
 */
class SkinCustomActivity : BaseVmRecycleViewActivity<SkinCustomModel, MultiItemEntity, BaseViewHolder>() {

    // 通过 Intent 扩展属性传递页面参数
    companion object {

        /**
         * Intent extra holding the image path, read and written through StringExtraDelegate;
         * callers set it on the Intent they hand to startSkinCustomActivity.
         */
        var Intent.filePath: String? by StringExtraDelegate()

        /**
         * Id of a list entry to preselect; showResult compares it, as a string, with each entry's
         * id.
         */
        var Intent.skin_Id: Int? by IntExtraDelegate()

        var Intent.SKINCUSTOM_FROM_SOURCE: String? by StringExtraDelegate()

        /**
         * Targets this class by its fully qualified name on the caller's own Intent, so any extras
         * set through the properties above travel with it.
         */
        fun startSkinCustomActivity(context: Context, intent: Intent) {
            intent.setClassName(context, "com.jalnodor.client.fast.skin.SkinCustomActivity")
            context.startActivity(intent)
        }
    }

    /**
     * A null or empty value means no image path was given, so initView falls through to the skin
     * id or the default image.
     */
    private var filePath: String? = ""
    /**
     * initView treats any value other than null and -1 as a preselect request, while showResult
     * only acts on values above 0.
     */
    private var skinId: Int? = -1

    private var imgHeight = 0             //原图的高度
    private var imgWidth = 0             //原图的宽度
    /**
     * Offset that applyFilter's colour matrix adds to each of the red, green and blue channels;
     * the light seek bar keeps it between -64 and +64 at the expected range.
     */
    private var brightValue = 0F         //调整亮度的值
    /**
     * Centre luminance of finalBitmap, set by applyFilter; 0 is also its starting value, and the
     * save path treats 0 as a bright image.
     */
    private var bitmapBright = 0         //图像的亮度值
    private var bitmapCenterColor = "#C6C6C6" //中心位置RGB颜色值
    /**
     * Blur factor; applyFilter multiplies it by 15 to get the radius, so the 0.01 floor gives a
     * radius of 0.15.
     */
    private var ambiguity = 0.01F //调整模糊度的值

    /**
     * -1 means no change has been processed yet; the seek bar listeners re-render only on the
     * first change or when progress moves more than 10 from this stored value.
     */
    private var lightValue = -1//上次处理时亮度条的进度
    private var ambiguityValue = -1//上次处理时模糊度条的进度

    private lateinit var mSkinCustomAdapter: SkinCustomAdapter<MultiItemEntity, BaseViewHolder>
    private var skinCustomDataChild = SkinCustomDataChild()
    /**
     * Null when the image comes from a path or the picker; set by bindSkinData for a list entry.
     * It decides whether saving reuses the entry and whether the font colour comes from its
     * font_color.
     */
    private var currentData: SkinCustomDataChild? = null //当前对应皮肤的数据
    private var skinIdFlag = false

    /**
     * Unfiltered source image; whenever it changes, handleBitmap must be recreated at its size
     * before applyFilter runs.
     */
    private lateinit var srcBitmap: Bitmap
    /**
     * ARGB_8888 canvas target with the same pixel size as srcBitmap, so drawing at 0,0 fills it;
     * it stays null until a source is loaded.
     */
    private var handleBitmap: Bitmap? = null //亮度处理后的图片
    /**
     * Blurred output of applyFilter; saving falls back to srcBitmap when it is null.
     */
    private var finalBitmap: Bitmap? = null
    /**
     * Last y position seen by the list's ACTION_MOVE handler; it is not reset between gestures.
     */
    private var moveY = 0F

    /**
     * finishInitialize relies on mSkinCustomAdapter having been assigned in createAdapter; a
     * lateinit that was never set would throw here.
     */
    override fun initData() {
        super.initData()
        mSkinCustomAdapter.finishInitialize()
    }

    /**
     * Keeps the concrete SkinCustomAdapter so onCustomDownloadListener and finishInitialize stay
     * reachable, while the base class sees it only as a BaseQuickAdapter.
     */
    override fun createAdapter(): BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {
        mSkinCustomAdapter = SkinCustomAdapter<MultiItemEntity, BaseViewHolder>(mutableListOf())
        return mSkinCustomAdapter
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Six columns per grid row for the skin entries.
        return GridLayoutManager(this, 6)
    }

    override fun initView() {
        super.initView()
        showLoadingOverlay()
        hideLoadState()
        setTitleRes(R.string.module_skin_custom)
        setNextTextRes(R.string.module_skin_detail_save)
        setNextTextColor(R.color.base_color_accent)
        (findViewById<RecyclerView>(R.id.base_recycleview_activity_recyclerView).itemAnimator as DefaultItemAnimator)
            .supportsChangeAnimations = false

        //处理当前页区分拉起是从图片选择还是云端拉取,还是就是进入皮肤自定义页
        if (!filePath.isNullOrEmpty() && filePath!!.isNotEmpty()) {
            // Branch for an image path given in the intent; the preview shows the raw image first,
            // and applyFilter then replaces it with the filtered one.
            srcBitmap = BitmapFactory.decodeFile(filePath)
            findViewById<ImageView>(R.id.dialog_skin_custom_bg).setImageBitmap(srcBitmap)
            PrefStore.putString("skin_current_custom", "")

            imgHeight = srcBitmap.height
            imgWidth = srcBitmap.width
            // Created with the display metrics so the density matches the screen, while the pixel
            // size stays that of the source.
            handleBitmap =
                Bitmap.createBitmap(resources.displayMetrics, imgWidth, imgHeight, Bitmap.Config.ARGB_8888)
            // An empty id marks a picked image that is not a list entry; later seek bar changes
            // re-read this stored id.
            applyFilter("")
            // Must come after applyFilter, because it reads the bitmapBright value that
            // applyFilter computes.
            updateTopDrawColor()
            mSkinCustomAdapter.notifyDataSetChanged()
        } else {
            // Preselect branch: no bitmap is decoded here and the panel is hidden. showResult
            // later fires the entry's click, and bindSkinData then loads the image and reveals the
            // panel.
            if (skinId != null && skinId != -1) {
                skinIdFlag = true
                findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.dialog_skin_custom_bg)
                    .setImageResource(R.drawable.bg_custom)
                srcBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_custom)
                imgHeight = srcBitmap.height
                imgWidth = srcBitmap.width
                handleBitmap =
                    Bitmap.createBitmap(resources.displayMetrics, imgWidth, imgHeight, Bitmap.Config.ARGB_8888)
                // Stores the same default id that the seek bar listeners use as the preference
                // fallback.
                applyFilter("默认")
                // The default image always gets a white overlay tint, without the brightness check
                // in updateTopDrawColor.
                findViewById<ImageView>(R.id.dialog_skin_custom_topdraw)
                    .setColorFilter(resources.getColor(R.color.white))
                mSkinCustomAdapter.notifyDataSetChanged()

                // Starts collapsed, with only the open button visible; tapping it calls showPanel
                // through the handler in onTitleClick.
                findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout).visibility = View.GONE
                findViewById<ImageView>(R.id.dialog_skin_custom_open).visibility = View.VISIBLE
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // A swipe over the list hides the panel. On each move, if y is less than the last y plus
        // 20 px, hidePanel starts. Example: last 300, now 310 hides it; now 330 does not.
        findViewById<RecyclerView>(R.id.base_recycleview_activity_recyclerView).setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event!!.action) {
                    MotionEvent.ACTION_MOVE -> {
                        // The "executing" tag stops repeated move events from restarting the
                        // animation; hidePanel's end action sets the tag to "end".
                        if (findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout).tag != "executing") {
                            if ((findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout).visibility
                                            == View.VISIBLE) && (event.y < (moveY + 20F))) {
                                findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout).tag = "executing"
                                hidePanel()
                            }
                        }
                        moveY = event.y
                    }
                    else -> {

                    }
                }
                // Returning false leaves scrolling and item clicks to the RecyclerView itself.
                return false
            }
        })
        // Touches on the panel go to SkinCustomTouchListener, which returns false for every event.
        findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout).setOnTouchListener(SkinCustomTouchListener())

        mSkinCustomAdapter.apply {
            // Gets the clicked adapter position; items that are not SkinCustomDataChild are
            // ignored.
            onCustomDownloadListener = { position ->
                val item = data[position]
                // The camera and album entries open the picker; onActivityResult takes its picture.
                if (item is SkinCustomDataChild && item.id == "相机") {
                    PicSelectUtils.selectPicture(this@SkinCustomActivity, PicSelectUtils.CAMERA)
                } else if (item is SkinCustomDataChild && item.id == "相册") {
                    PicSelectUtils.selectPicture(this@SkinCustomActivity, PicSelectUtils.ALBUM)
                } else if (item is SkinCustomDataChild) {
                    // Remembered so the save path can check this entry's downloading flag.
                    skinCustomDataChild = item
                    bindSkinData(item, position)
                }
            }
        }

        findViewById<SeekBar>(R.id.dialog_skin_custom_lightseekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Throttles re-rendering. The first change always applies; after that, progress
                // must move more than 10 from the last applied value, so small moves add up until
                // they pass the threshold.
                if (lightValue == -1 || abs(lightValue - progress) > 10) {
                    //设置新的亮度值
                    brightValue = (seekBar.progress * 1.0F / (seekBar.max - 50)) * 64F
                    // Centres the offset. If the bar's max were 100, progress 0 would give -64, 50
                    // would give 0 and 100 would give +64.
                    brightValue -= 64F
                    // 调用滤镜处理
                    applyFilter(PrefStore.getString("skin_current_custom", "默认"))
                    // Records the progress that was actually rendered, which becomes the reference
                    // point for the next threshold check.
                    lightValue = progress
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        findViewById<SeekBar>(R.id.dialog_skin_custom_ambiguityseekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Same throttle as the light bar. Progress 40 gives ambiguity 0.4, which
                // applyFilter turns into a blur radius of 6.
                if (ambiguityValue == -1 || abs(ambiguityValue - progress) > 10) {
                    ambiguity = (seekBar.progress * 1.0F / 100F)
                    // Zero progress would make the blur radius 0, so it is raised to the 0.01
                    // floor.
                    if (ambiguity <= 0) {
                        ambiguity = 0.01F
                    }
                    AppLog.d("自定义图片模糊值调整值为$ambiguity")
                    // Re-applies with the stored id, so an entry id set earlier survives the
                    // change.
                    applyFilter(PrefStore.getString("skin_current_custom", "默认"))
                    ambiguityValue = progress
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun loadData() {
        super.loadData()
        // Asks the view model for the entry list, passing hideLoadingView as a callback and the
        // base dataCallback for the result.
        viewModel.loadSkinDiylist(this, { hideLoadingView() }, dataCallback)
    }

    override fun showResult(
            resultBean: MutableList<MultiItemEntity>?, reflushStatus: Boolean) {
        super.showResult(resultBean, reflushStatus)
        // Runs after every list delivery. Each entry whose id equals skinId goes through the same
        // click path as a tap; if several match, the last one bound wins.
        if ((skinId != null) && (skinId!! > 0)) {
            for (tempIndex in 0 until mSkinCustomAdapter.data.size) {
                if (mSkinCustomAdapter.data[tempIndex] is SkinCustomDataChild) {
                    if ((mSkinCustomAdapter.data[tempIndex] as SkinCustomDataChild).id == skinId.toString()) {
                        mSkinCustomAdapter.onCustomDownloadListener?.invoke(tempIndex)
                    }
                }
            }
        }
    }

    override fun initTitle() {
        super.initTitle()
        viewModel
    }

    override fun hideInputAndFinish() {
        // Confirmation before leaving the page.
        val dialog = ConfirmDialog(this,
                getString(R.string.module_skin_detail_custom_skin_backinfo),
                getString(R.string.confirm),
                getString(R.string.cancel))

        // super.hideInputAndFinish runs only from the dialog's cancel listener; showing the dialog
        // alone does not close the page.
        dialog.setOnCancelListener {
            super.hideInputAndFinish()
        }
        dialog.show()
    }

    override fun onNextClick() {
        super.onNextClick()

        // Saving needs the storage permissions. It proceeds only when all are granted and the
        // click is not a fast repeat, keyed on the next button's id.
        requestPermissionsUseXXPermissionIncludeDialog(this,
                arrayOf("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"),
                { _, allGranted ->
                    if (allGranted && !FastClickGuard.isFastClick(R.id.ivNextView)) {
                        // Skips the save while the loading view is showing or the chosen entry is
                        // still marked as downloading.
                        if (loadingView?.visibility != View.VISIBLE &&
                                !skinCustomDataChild.downloading) {

                            try {
                                showInfoRes(R.string.module_skin_detail_change)
                                // Collapses the panel before the screenshot taken later in this
                                // flow.
                                hidePanel()

                                //自定义皮肤图片名称
                                val imgName = "${System.currentTimeMillis()}.jpg"

                                //生成图片的文件
                                val file = File(DownloadHelper.getCustomSkinFileDir(), imgName)

                                //本地生成图片(最终合成后的图片)
                                BitmapUtils.saveJpegToFile(finalBitmap ?: srcBitmap, file)

                                // A missing file means the JPEG write failed; the labelled return
                                // leaves only the permission callback.
                                if (!file.exists()) {
                                    hideLoadingView()
                                    showLongToast(R.string.module_skin_detail_changeskinfail)
                                    AppLog.e("生成自定义皮肤失败")
                                    return@requestPermissionsUseXXPermissionIncludeDialog
                                }

                                // Previously saved custom skins, kept in ObjectCache under the
                                // same key that is written back below.
                                val customSkinList = ObjectCache.getList(
                                        "skin_current_custom_list", SkinCustomDataChild::class.java)

                                //创建自定义皮肤数据
                                val newSkinData = if (currentData == null) {
                                    // New entry for a picked or default image. The font colour is
                                    // white only when the brightness is 1 to 127, so 90 gives
                                    // "#FFFFFF" while 200 or an unset 0 gives "#181818".
                                    SkinCustomDataChild(
                                            getString(R.string.module_skin_detail_custom_skin),
                                            imgName,
                                            "0",
                                            "#04bb53",
                                            if (bitmapBright < 128 && bitmapBright != 0) "#FFFFFF" else "#181818",
                                            bitmapCenterColor,
                                            "",
                                            "0",
                                            "",
                                            "0",
                                            0,
                                            file
                                    )
                                } else {
                                    // A list entry is reused: only file, name and imgName change,
                                    // and its other fields, such as font_color, stay as they were.
                                    currentData?.file = file
                                    currentData?.name = getString(R.string.module_skin_detail_custom_skin)
                                    currentData?.imgName = imgName
                                    currentData!!
                                }

                                //上报
                                KeyRecordTracker.reportEvent(ReportConstants.getUserId(), "preservation", "eventPreservation",
                                    if (currentData == null) "local" else newSkinData.id, "",
                                    "Keyboard", hashMapOf())

                                // Records the new image's file name as the current skin name.
                                PrefStore.putString("skin_name", newSkinData.imgName)

                                //保存到缓存
                                if (customSkinList.size == 0) {
                                    customSkinList.add(newSkinData)
                                } else {
                                    customSkinList.add(0, newSkinData)
                                }

                                ObjectCache.putList("skin_current_custom_list", customSkinList)

                                findViewById<ImageView>(R.id.dialog_skin_custom_bg).setImageBitmap(finalBitmap ?: srcBitmap)
                                // By the time this delayed block runs, hidePanel's 200 ms slide
                                // has had time to finish, so the screenshot shows the page without
                                // the panel.
                                findViewById<ImageView>(R.id.dialog_skin_custom_open).postDelayed({
                                    // isCloud is true only when an existing list entry was edited.
                                    saveSkinData(currentData != null, newSkinData)
                                    hideLoadingView()

                                    //当前页面截图保存到 Attempt.jpg
                                    BitmapUtils.saveJpegToFile(BitmapUtils.captureActivity(this),
                                            File(DownloadHelper.getCommonFileDir(), "Attempt.jpg")
                                    )

                                    // Opens the preview page, flagged as coming from this page and
                                    // given the saved image name; finish then removes this page
                                    // from the back stack.
                                    with(SkinAttemptActivity) {
                                        start(this@SkinCustomActivity, Intent().apply {
                                            isFromCustom = true
                                            skinImgName = imgName
                                        })
                                    }

                                    finish()
                                }, 300)
                            } catch (e: Exception) {
                                // Any exception during the save hides the loading view and shows
                                // the failure toast.
                                AppLog.e("生成自定义皮肤失败")
                                hideLoadingView()
                                showLongToast(R.string.module_skin_detail_changeskinfail)
                            }
                        }
                    }
                })
    }

    override fun onTitleClick() {
        super.onTitleClick()
        // Sets click handlers on the panel and the open button each time this runs; only the open
        // button reacts, by calling showPanel.
        setOnclickNoRepeat(
                findViewById<View>(R.id.dialog_skin_custom_layout),
                        findViewById<View>(R.id.dialog_skin_custom_open)) {
            when (it.id) {
                R.id.dialog_skin_custom_open -> {
                    showPanel()
                }
            }
        }
    }

    //更新图片的颜色
    private fun updateTopDrawColor() {
        // A list entry's font_color takes priority and must be a colour string Color.parseColor
        // accepts. Otherwise a brightness up to 128 tints the overlay white and anything higher
        // tints it dark.
        if (currentData != null) {
            findViewById<ImageView>(R.id.dialog_skin_custom_topdraw).setColorFilter(Color.parseColor(currentData?.font_color))
        } else {
            findViewById<ImageView>(R.id.dialog_skin_custom_topdraw).setColorFilter(
                    if (bitmapBright <= 128) { //根据当前图片的亮度值来判断字体的颜色
                        resources.getColor(R.color.white)
                    } else {
                        resources.getColor(R.color.base_181818)
                    }
            )
        }
    }

    //绑定选中的皮肤数据,加载对应的图片
    private fun bindSkinData(data: SkinCustomDataChild, index: Int) {
        // Loads the entry's saved image, or the default drawable if the file is gone. The current
        // brightness and blur values carry over to the new image.
        currentData = data
        if (data.file.exists()) {
            srcBitmap = BitmapFactory.decodeFile(data.file.absolutePath)
        } else {
            srcBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_custom)
            AppLog.e("加载自定义图片失败,使用默认图片. 失败图片缓存路径: ${data.file.absolutePath}")
        }
        //使用srcBitmap的大小而不是控件的大小
        imgHeight = srcBitmap.height
        imgWidth = srcBitmap.width
        // Recreated because the new source may have a different size.
        handleBitmap = Bitmap.createBitmap(resources.displayMetrics, imgWidth, imgHeight, Bitmap.Config.ARGB_8888)
        // Stores the entry id, so later seek bar changes keep rendering with it.
        applyFilter(data.id)
        updateTopDrawColor()

        //重置下载状态
        data.downloading = false
        currentData?.downloading = false
        skinCustomDataChild.downloading = false
        mSkinCustomAdapter.notifyDataSetChanged()

        // Brings the panel up if it was collapsed, for example after a preselect or a swipe.
        if (findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout).visibility == View.GONE) {
            showPanel()
        }
    }

    /**
     * Returns false for every event, so it consumes nothing and the panel's normal touch handling
     * runs.
     */
    private inner class SkinCustomTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return false
        }
    }

    //保存皮肤数据
    private fun saveSkinData(isCloud: Boolean, newSkinData: SkinCustomDataChild) {
        // Hands the saved entry's three colour fields and the JPEG's absolute path to SkinStore,
        // along with the isCloud flag.
        SkinStore.applyDivSkin(
            DivSkinModel(isCloud, newSkinData.font_color,
            newSkinData.first_font_color, newSkinData.bg_color, newSkinData.file.absolutePath)
        )
    }

    /**
     * Renders the current source with the brightness offset and blur, then refreshes the preview
     * and the centre samples. srcBitmap must already be set.
     */
    private fun applyFilter(id: String = "") {
        // 创建颜色矩阵
        val colorMatrix = ColorMatrix().apply {
            set(floatArrayOf(
                    // 调整亮度
                    1f, 0f, 0f, 0f, brightValue,
                    0f, 1f, 0f, 0f, brightValue,
                    0f, 0f, 1f, 0f, brightValue,
                    0f, 0f, 0f, 1f, 0f
            ))
        }

        // 设置画笔
        val paint = Paint().apply {
            colorFilter = ColorMatrixColorFilter(colorMatrix)
        }

        // 创建画布（null安全调用）
        val canvas = handleBitmap?.let { Canvas(it) }
        // Nothing is drawn when handleBitmap is null; the blur call below still runs with that
        // null.
        canvas?.drawBitmap(srcBitmap, 0f, 0f, paint)

        // The blur radius is ambiguity times 15, so the blur bar's default of 0.01 gives 0.15.
        finalBitmap = BitmapUtils.blurBitmapScaled(this, handleBitmap, ambiguity * 15F, 1.0F)

        // 设置到 ImageView
        findViewById<ImageView>(R.id.dialog_skin_custom_bg).setImageBitmap(finalBitmap)

        // The centre samples feed the font colour chosen in updateTopDrawColor and on save, plus
        // the colour stored with a new entry.
        bitmapBright = BitmapUtils.getCenterLuminance(finalBitmap)
        bitmapCenterColor = BitmapUtils.getCenterColorHex(finalBitmap)
        AppLog.d("当前亮度值(小于128较暗  大于128较亮)===${bitmapBright}")

        // Saved last, so the seek bars reuse whatever id was passed here.
        PrefStore.putString("skin_current_custom", id)
    }

    /**
     * Cancels any running panel animation, then slides the panel 382 dp down over 200 ms with
     * acceleration. At the end it hides the panel, sets the tag to "end" so swipes can trigger
     * again, and grows the open button to full size in 100 ms.
     */
    fun hidePanel() {
        findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout).animate().cancel()
        findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout)
                .animate()
                .setInterpolator(AccelerateInterpolator())
                .translationY(Dp.dpToPxFloat(this, 382f))
                .withEndAction {
                    findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout).tag = "end"
                    findViewById<ImageView>(R.id.dialog_skin_custom_open).animate().cancel()
                    findViewById<ImageView>(R.id.dialog_skin_custom_open)
                            .animate()
                            .withStartAction {
                                findViewById<ImageView>(R.id.dialog_skin_custom_open).visibility = View.VISIBLE
                            }
                            .scaleX(1.0F)
                            .scaleY(1.0F)
                            .apply {
                                duration = 100L
                            }
                }
                .apply {
                    duration = 200L
                }

    }

    /**
     * Jumps the panel to the 382 dp offset and eases it back to 0 over 200 ms. At the start it
     * makes the panel visible and shrinks the open button to zero in 100 ms, then hides it;
     * hidePanel restores the button's scale.
     */
    fun showPanel() {
        findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout).animate().cancel()

        findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout).translationY = Dp.dpToPxFloat(this, 382f)
        findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout)
                .animate()
                .setInterpolator(DecelerateInterpolator())
                .translationY(0f)
                .withStartAction {
                    findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.dialog_skin_custom_open).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.dialog_skin_custom_open).animate().cancel()
                    findViewById<ImageView>(R.id.dialog_skin_custom_open)
                            .animate()
                            .scaleX(0.0F)
                            .scaleY(0.0F)
                            .withEndAction {
                                findViewById<ImageView>(R.id.dialog_skin_custom_open).visibility = View.GONE
                            }
                            .apply {
                                duration = 100L
                            }
                }
                .apply {
                    duration = 200L
                }
    }

    /**
     * Handles camera and album results. A null intent, such as a cancelled pick, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        when (requestCode) {
            PicSelectUtils.ALBUM, PicSelectUtils.CAMERA -> {
                // Takes only the first selected path; an empty or missing list shows an
                // unsupported-format toast.
                val nowPicPath: ArrayList<String> = data.getStringArrayListExtra("select_result") ?: arrayListOf()
                if (nowPicPath.isNullOrEmpty()) {
                    showLongToast(R.string.nonsupport_pic_format_text)
                } else {
                    val file = File(nowPicPath.first())
                    // Cleared so the save creates a new entry and the font colour follows the
                    // image's brightness.
                    currentData = null
                    if (file.exists()) {
                        srcBitmap = BitmapFactory.decodeFile(file.absolutePath)
                    } else {
                        srcBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_custom)
                        AppLog.e("加载图片失败,使用默认图片. 失败图片缓存路径: ${file.absolutePath}")
                    }
                    imgHeight = srcBitmap.height
                    imgWidth = srcBitmap.width
                    // Same reload steps as the other sources: a matching canvas, a filter with an
                    // empty id, then the tint from the new brightness.
                    handleBitmap = Bitmap.createBitmap(
                            resources.displayMetrics, imgWidth, imgHeight, Bitmap.Config.ARGB_8888)
                    applyFilter("")
                    updateTopDrawColor()
                    mSkinCustomAdapter.notifyDataSetChanged()

                    // Reveals the panel if it was collapsed, so the user can adjust the newly
                    // picked image.
                    if (findViewById<ConstraintLayout>(R.id.dialog_skin_custom_layout).visibility == View.GONE) {
                        showPanel()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // The same confirmation as hideInputAndFinish; super.onBackPressed runs only from the
        // cancel listener.
        val dialog = ConfirmDialog(this,
                getString(R.string.module_skin_detail_custom_skin_backinfo),
                getString(R.string.confirm),
                getString(R.string.cancel))

        dialog.setOnCancelListener {
            super.onBackPressed()
        }
        dialog.show()
    }

    override fun getViewModelClass(): Class<SkinCustomModel> {
        return SkinCustomModel::class.java
    }

    /**
     * Copies the image path and skin id from the intent extras, then returns the base class's
     * verdict on the bundle.
     */
    override fun checkBundle(bundle: Bundle?): Boolean {
        filePath = intent.filePath
        skinId = intent.skin_Id
        return super.checkBundle(bundle)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_skin_custom
    }

    override fun onStart() {
        super.onStart()
        // Page-view tracking start for this user, matched by the end report in onStop.
        KeyRecordTracker.reportPageStart(ReportConstants.getUserId())
    }

    override fun onStop() {
        // Reports the page end with a single key and value pair before the base onStop runs.
        KeyRecordTracker.reportRecordedPageEnd(
                ReportConstants.getUserId(),
                mapOf(ReportConstants.getReportKey() to ReportConstants.getReportValue())
        )
        super.onStop()
    }

    override fun reload() {
        super.reload()
        // After the base reload, refresh fetches the data again.
        refresh()
    }
}
