/*
 * Shows one sticker full screen, lets the user collect or uncollect it, and saves its image to the
 * gallery. checkBundle reads the Sticker from the launching Intent into the lateinit field.
 * initView then fills the image, name, heart state and blurred background from it. Click handlers
 * registered in onTitleClick send collect changes to the view model and mirror them in
 * sticker.collect. finish posts that sticker on a LiveEventBus key, so subscribers receive its
 * final collect state. onStart and onStop bracket the page with start and end reports, and
 * entering and leaving use fade transitions.
 */
package com.jalnodor.client.fast.emoticon

import android.Manifest
import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.talletor.gif.BitmapUtils
import app.image.glide.ImageOptions2
import app.image.glide.downloadToCache
import app.image.glide.loadGif
import app.image.glide.loadImage
import app.storage.Logger2 as AppLog
import app.storage.ParcelableExtraDelegate
import app.storage.SaveImageTask
import app.storage.StringExtraDelegate
import app.storage.getPreference
import app.storage.isGifPath
import app.ui.showLongToast
import app.util.FileUtil
import com.airbnb.lottie.LottieAnimationView
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Sticker
import com.jalnodor.client.fast.base.BaseVmActivity
import inputmethod.permission.requestPermissionsUseXXPermissionIncludeDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import common.lib.report.KeyRecordTracker
import common.lib.report.ReportHelper
import common.support.utils.DownloadHelper
import common.view.BarmakTextView
import java.io.File
import java.util.HashMap

// 尝试使用斗图的界面
class DoutuAttemptActivity : BaseVmActivity<DoutuViewModel>() {

    /**
     * Callers set DoutuSticker, and optionally DOUTUATTEMPT_FROM_SOURCE, on an Intent through
     * these extension properties, then pass that Intent to start. The properties are backed by
     * single delegate instances shared by every Intent.
     */
    companion object {
        private var doutuStickerDelegate = ParcelableExtraDelegate()
        private var doutuAttemptFromSourceDelegate = StringExtraDelegate()
        var Intent.DoutuSticker: Parcelable? by doutuStickerDelegate
        var Intent.DOUTUATTEMPT_FROM_SOURCE: String? by doutuAttemptFromSourceDelegate

        /**
         * The caller's Intent is retargeted in place rather than copied, so any extras already set
         * on it are delivered with the launch.
         */
        fun start(context: Context, intent: Intent) {
            intent.setClassName(context, DoutuAttemptActivity::class.java.name)
            context.startActivity(intent)
        }
    }

    override var isNeedTitleBar: Boolean = false
    /**
     * Assigned in checkBundle. Here collect == 1 means collected. The click handlers set it to 1
     * or 0, and finish posts it.
     */
    private lateinit var sticker: Sticker

    override fun initView() {
        hideLoadState()
        // The background is built from a file with this fixed name in the common file directory,
        // and only when that file exists. When it is absent, no background is set here at all.
        val doutuAttemptImageFile = File(DownloadHelper.getCommonFileDir(), "DoutuAttempt.jpg")
        with(sticker) {
            findViewById<BarmakTextView>(R.id.activity_doutu_attempt_tv).text = sticker.name
            // GIF paths go through loadGif and other paths through loadImage. Both use the same
            // placeholder and error drawable with animation on.
            if (isGifPath(img)) {
                findViewById<ImageView>(R.id.activity_doutu_attempt_iv).loadGif(
                    img,
                    ImageOptions2().apply {
                        placeholder = R.drawable.ic_placeholder
                        error = R.drawable.ic_placeholder
                        animate = true
                    }
                )
            } else {
                findViewById<ImageView>(R.id.activity_doutu_attempt_iv).loadImage(
                    img,
                    ImageOptions2().apply {
                        placeholder = R.drawable.ic_placeholder
                        error = R.drawable.ic_placeholder
                        animate = true
                    })
            }
            // With collect == 1 the filled heart shows and the Lottie view is hidden. With any
            // other value the outline heart shows and the Lottie view, which is the tap target for
            // collecting, is visible.
            findViewById<ImageView>(R.id.activity_doutu_attempt_collection_img).setImageResource(
                if (sticker.collect == 1)
                    R.drawable.ic_attempt_add_heart else R.drawable.ic_attempt_heart
            )

            findViewById<LottieAnimationView>(R.id.activity_doutu_attempt_collection_lottie).isVisible = sticker.collect != 1
            findViewById<BarmakTextView>(R.id.activity_doutu_attempt_collection_tv).text = getString(
                if (sticker.collect == 1)
                    R.string.module_emoticon_doutu_collected else R.string.module_emoticon_doutu_collection
            )

            // The saved image is decoded, blurred with radius 25f, and rounded over the
            // transparent overlay color. Any exception along this chain, such as decoding or
            // blurring failing, is caught and replaced by a plain translucent background color.
            try {
                if (doutuAttemptImageFile.exists()){
                val bitmap = BitmapFactory.decodeFile(doutuAttemptImageFile.absolutePath)
                val blurBitmap = BitmapUtils.blurBitmap(this@DoutuAttemptActivity,bitmap, 25f)
                val roundBlurDrawable = BitmapUtils.roundCornerDrawable(this@DoutuAttemptActivity,blurBitmap,
                    resources.getColor(R.color.bg_bluer_transparent)
                )
                findViewById<ConstraintLayout>(R.id.activity_doutu_attempt_layout).setBackgroundDrawable(
                    roundBlurDrawable
                )
                }
            } catch (e: Exception) {
                AppLog.d("背景图片设置出错 路径==" + doutuAttemptImageFile.absolutePath)
                findViewById<ConstraintLayout>(R.id.activity_doutu_attempt_layout).setBackgroundColor(
                    resources.getColor(R.color.bg_50000000)
                )
            }
        }
    }

    override fun initListener() {
    }

    override fun getLayoutId(): Int = R.layout.activity_doutu_attempt

    override fun initTitle() {
    }

    override fun initData() {
    }

    /**
     * super runs first, then the four views are wired through setOnclickNoRepeat with one shared
     * handler that dispatches on the clicked view's id.
     */
    override fun onTitleClick() {
        super.onTitleClick()
        setOnclickNoRepeat(
            findViewById<ImageView>(R.id.activity_doutu_attempt_blur_close),
            findViewById<LottieAnimationView>(R.id.activity_doutu_attempt_collection_lottie),
            findViewById<ImageView>(R.id.activity_doutu_attempt_collection_img),
            findViewById<BarmakTextView>(R.id.activity_doutu_attempt_save)
        ) {
            when (it.id) {
                R.id.activity_doutu_attempt_blur_close -> {
                    finish()
                }

                // 已收藏时点击取消收藏
                R.id.activity_doutu_attempt_collection_img -> {
                    // Action code 2 is sent for uncollect, while the local value is set to 0. Any
                    // value other than 1 counts as uncollected for the checks in this class. The
                    // login id falls back to 0 when the preference is missing.
                    viewModel.updateCollect(
                        sticker.id,
                        2,
                        getPreference("LOGIN_ID", 0)
                    )
                    // The UI switches back to the uncollected state at once and does not wait for
                    // the view model's result.
                    findViewById<LottieAnimationView>(R.id.activity_doutu_attempt_collection_lottie).isVisible =
                        true
                    findViewById<ImageView>(R.id.activity_doutu_attempt_collection_img)
                        .setImageResource(R.drawable.ic_attempt_heart)
                    findViewById<BarmakTextView>(R.id.activity_doutu_attempt_collection_tv).text =
                        getString(R.string.module_emoticon_doutu_collection)
                    sticker.collect = 0
                }

                // 未收藏时播放动画，结束后收藏
                R.id.activity_doutu_attempt_collection_lottie -> {
                    // This guard stops a second collect request when the sticker is already
                    // collected.
                    if (sticker.collect != 1) {
                        findViewById<LottieAnimationView>(R.id.activity_doutu_attempt_collection_lottie).apply {
                            // Old listeners are cleared before one is added. Without this, each
                            // tap would stack another listener, and a single animation end would
                            // send updateCollect and the report several times.
                            removeAllAnimatorListeners()
                            addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator?) {
                                }

                                // The collect request, the report and the UI switch run only when
                                // the animation reaches its end, not when it is tapped.
                                override fun onAnimationEnd(animation: Animator?) {
                                    viewModel.updateCollect(
                                        sticker.id,
                                        1,
                                        getPreference("LOGIN_ID", 0)
                                    )
                                    KeyRecordTracker.reportEvent(
                                        ReportHelper.UserSession.pageReportContext(),
                                        "collection",
                                        "eventChart",
                                        sticker.id.toString(),
                                        "",
                                        "Keyboard",
                                        HashMap()
                                    )
                                    // Progress is reset and the view hidden, so after a later
                                    // uncollect shows the view again, the animation starts from
                                    // its first frame.
                                    progress = 0f
                                    isVisible = false
                                    this@DoutuAttemptActivity.findViewById<ImageView>(R.id.activity_doutu_attempt_collection_img)
                                        .setImageResource(R.drawable.ic_attempt_add_heart)
                                    this@DoutuAttemptActivity.findViewById<BarmakTextView>(R.id.activity_doutu_attempt_collection_tv).text =
                                        getString(R.string.module_emoticon_doutu_collected)
                                    sticker.collect = 1
                                }

                                override fun onAnimationCancel(animation: Animator?) {

                                }

                                override fun onAnimationRepeat(animation: Animator?) {

                                }

                            })
                        }.playAnimation()
                    }
                }

                // The download event is reported before the permission request, so it counts every
                // tap whether or not permission is granted.
                R.id.activity_doutu_attempt_save -> {
                    KeyRecordTracker.reportEvent(
                        ReportHelper.UserSession.pageReportContext(),
                        "download",
                        "eventChart",
                        sticker.id.toString(),
                        "",
                        "Keyboard",
                        HashMap()
                    )
                    // Storage permission is requested first, and only onGranted downloads
                    // sticker.img to the cache. The target name is the current time in
                    // milliseconds plus an extension picked by isGifPath, for example
                    // 1234567890123.gif, or 1234567890123.jpg for other paths.
                    this.requestPermissionsUseXXPermissionIncludeDialog(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), onGranted = { _, _ ->
                        downloadToCache(this, sticker.img, { file ->
                            val fileName =
                                "${System.currentTimeMillis()}${if (isGifPath(sticker.img)) ".gif" else ".jpg"}"
                            val destFile = File(DownloadHelper.getCommonFileDir(), fileName)
                            try {
                                // The cached file may be null, and its path is passed to
                                // FileUtil.copy as is. The gallery insert and the SaveImageTask
                                // run only when copy returns true.
                                if (FileUtil.copy(
                                        file?.absolutePath,
                                        destFile.absolutePath
                                    )
                                ) {
                                    // 通知相册有新图片增加
                                    MediaStore.Images.Media.insertImage(
                                        contentResolver,
                                        destFile.absolutePath,
                                        fileName,
                                        null
                                    )
                                    // onSaved wraps its work in runOnUiThread, so the log and
                                    // toast run on the main thread whichever thread delivers the
                                    // callback.
                                    SaveImageTask(this, destFile,
                                        object : SaveImageTask.Callback {
                                            override fun onSaved() {
                                                runOnUiThread {
                                                    AppLog.d("保存图片成功 路径 : ${destFile.absolutePath}")
                                                    showLongToast(getString(R.string.module_doutu_saved) + destFile.absolutePath)
                                                }
                                            }
                                        })
                                } else {
                                    val string = getString(R.string.module_doutu_savefail)
                                    showLongToast(string)
                                    AppLog.d("保存斗图失败 路径 : ${destFile.absolutePath}")
                                }
                            } catch (e: Exception) {
                                // An exception during copying or inserting is only logged, with no
                                // toast, unlike the false branch above.
                                AppLog.d("保存斗图失败 路径 : ${destFile.absolutePath}")
                            }
                        }, {
                            // This second callback of downloadToCache handles a failed download
                            // and shows the same failure toast.
                            val string = getString(R.string.module_doutu_savefail)
                            showLongToast(string)
                        })
                    })

                }
            }
        }
    }

    override fun getViewModelClass() = DoutuViewModel::class.java

    override fun checkBundle(bundle: Bundle?): Boolean {
        // The extra must hold a Sticker. A missing extra or another Parcelable type makes this
        // cast throw. sticker is lateinit, so it has to be assigned here before initView or
        // any click reads it.
        sticker = intent.DoutuSticker as Sticker
        return super.checkBundle(bundle)
    }

    /**
     * Activities started for a result from here use the back fade animations.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.anim_back_fade_in, R.anim.anim_back_fade_out)
    }

    override fun finish() {
        // The post runs before super.finish, so the sticker carries whatever collect value the
        // click handlers last set. It reads the lateinit field, which must already have been
        // assigned in checkBundle.
        LiveEventBus.get("DOUTU_ATTEMPT_COLLECT", Sticker::class.java).post(sticker)
        super.finish()
        overridePendingTransition(R.anim.anim_back_fade_in, R.anim.anim_back_fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter fade is applied right after super.onCreate.
        overridePendingTransition(R.anim.anim_enter_fade_in, R.anim.anim_enter_fade_out)
    }

    override fun onStart() {
        super.onStart()
        KeyRecordTracker.reportRecordedPageStart(ReportHelper.UserSession.pageReportContext())
    }

    override fun onStop() {
        with(ReportHelper.UserSession) {
            // This closes the page started in onStart and attaches the current session key and
            // value. It is sent before super.onStop.
            KeyRecordTracker.reportRecordedPageEnd(
                pageReportContext(), mapOf(sessionKey() to sessionValue())
            )
        }
        super.onStop()
    }
}
