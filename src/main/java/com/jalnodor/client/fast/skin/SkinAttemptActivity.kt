/*
 * Shows a blurred-background screen with one text field whose hint, length limit and confirm
 * button depend on whether it was opened from a font, a custom skin or a plain skin. checkBundle
 * copies the three Intent extras into fields, and initView and initListener branch on those
 * fields, so they must be filled before either runs. Only in the custom case does typing enable
 * the confirm button. Confirming renames the matching entry in the cached custom-skin list and
 * saves the list back. Every exit hides the keyboard and plays a fade transition.
 */
package com.jalnodor.client.fast.skin

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.talletor.gif.BitmapUtils
import app.storage.Logger2 as AppLog
import app.storage.BooleanExtraDelegate
import app.storage.Dp
import app.storage.ObjectCache
import app.storage.StringExtraDelegate
import app.ui.showLongToast
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.SkinCustomDataChild
import common.support.base.activity.BaseCommonActivity
import common.support.utils.DownloadHelper
import common.view.BarmakEditText
import common.view.BarmakTextView
import java.io.File

/**
 * 这是一个试用皮肤界面
 */
class SkinAttemptActivity : BaseCommonActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_skin_attempt
    }
    override var isNeedTitleBar = false
    /**
     * Matched against each cached entry's imgName on confirm to pick the skin to rename.
     */
    private var skinImgName: String? = ""
    private var isFromCustom = false
    private var isFromFont = false

    override fun initTitle() {
    }

    override fun initView() {
        hideLoadState()
        val bgFile = File(DownloadHelper.getCommonFileDir(), "Attempt.jpg")
        //只有自定义皮肤才有重命名机会 且特殊处理下重命名
        findViewById<BarmakTextView>(R.id.activity_skin_attempt_blur_font_info).visibility =
            if (isFromFont) View.VISIBLE else View.GONE
        if (isFromFont) {
            findViewById<BarmakEditText>(R.id.activity_skin_attempt_blur_et).hint =
                getString(R.string.font_type_info)
        }
        // Runs after the font branch, so if both flags are true the custom hint replaces the font
        // hint.
        if (isFromCustom) {
            findViewById<BarmakEditText>(R.id.activity_skin_attempt_blur_et).hint =
                getString(R.string.module_skin_detail_custom_info)
        }
        //非从字体修改 自定义修改过来 就是从皮肤进来
        if (!isFromFont && !isFromCustom) {
            findViewById<BarmakEditText>(R.id.activity_skin_attempt_blur_et).hint =
                getString(R.string.module_skin_detail_test_info)
        }
        // Caps input at 10 characters on small screens and 20 otherwise, so typing an 11th
        // character on a small screen is dropped.
        findViewById<BarmakEditText>(R.id.activity_skin_attempt_blur_et).filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(if (Dp.isSmallScreen(this)) 10 else 20)
        )
        if (isFromCustom) {
            findViewById<BarmakTextView>(R.id.activity_skin_attempt_blur_confirm).visibility = View.VISIBLE
            // Starts in the same pale colour the text watcher uses for empty text.
            findViewById<BarmakTextView>(R.id.activity_skin_attempt_blur_confirm).setTextColor(
                resources.getColor(
                    R.color.green_BCEED2
                )
            )
        }
        // Uses the same 10 or 20 split as the length filter, so the field width matches the
        // character limit.
        findViewById<BarmakEditText>(R.id.activity_skin_attempt_blur_et).setMaxEms(if (Dp.isSmallScreen(this)) 10 else 20)
        //root view
        try {
            // If the file is missing, no background is set here and the layout's own background
            // stays.
            if (bgFile.exists()) {
                val bgBitmap = BitmapFactory.decodeFile(bgFile.absolutePath)
                // Blurs the decoded image with radius 25, then wraps it in a rounded drawable
                // tinted with the translucent colour.
                val drawable = BitmapUtils.roundCornerDrawable(this,
                    BitmapUtils.blurBitmap(this, bgBitmap, 25f), resources.getColor(R.color.bg_bluer_transparent))
                findViewById<RelativeLayout>(R.id.activity_skin_attempt_layout).setBackgroundDrawable(drawable)
            }
        } catch (e: Exception) {
            AppLog.d("背景图片设置出错 路径==" + bgFile.absolutePath)
            // If decoding, blurring or wrapping throws, a flat semi-transparent colour is used
            // instead.
            findViewById<RelativeLayout>(R.id.activity_skin_attempt_layout).setBackgroundColor(resources.getColor(
                R.color.bg_50000000
            ))
        }
        // Focuses the field and then asks for the soft keyboard, so the user can type at once.
        findViewById<BarmakEditText>(R.id.activity_skin_attempt_blur_et).requestFocus()
        findViewById<BarmakEditText>(R.id.activity_skin_attempt_blur_et).isFocusable = true
        showSoftInputFromWindow(findViewById<BarmakEditText>(R.id.activity_skin_attempt_blur_et))
    }

    override fun initData() {}
    override fun initListener() {
        //监听改变
        if (isFromCustom) {
            // Only attached for custom skins, because only they show the confirm button.
            findViewById<BarmakEditText>(R.id.activity_skin_attempt_blur_et).addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    val tvConfirm = findViewById<BarmakTextView>(R.id.activity_skin_attempt_blur_confirm)
                    // Empty text, for example after deleting the last character, disables confirm
                    // and restores the pale colour; any text enables it with the accent colour.
                    if (null == editable || editable.length == 0) {
                        tvConfirm.isEnabled = false
                        tvConfirm.setTextColor(tvConfirm.resources.getColor(R.color.green_BCEED2))
                    } else {
                        tvConfirm.isEnabled = true
                        tvConfirm.setTextColor(tvConfirm.resources.getColor(R.color.base_color_accent))
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.anim_enter_fade_in, R.anim.anim_enter_fade_out)
    }

    override fun onTitleClick() {
        super.onTitleClick()
        // The close and confirm listeners are attached here.
        setOnclickNoRepeat(
            findViewById<ImageView>(R.id.activity_skin_attempt_blur_close),
            findViewById<BarmakTextView>(R.id.activity_skin_attempt_blur_confirm)
        ) { v: View ->
            when (v.id) {
                R.id.activity_skin_attempt_blur_close -> {
                    hideInputWindow(findViewById<BarmakEditText>(R.id.activity_skin_attempt_blur_et))
                    finish()
                }
                R.id.activity_skin_attempt_blur_confirm -> {
                    // Loads the whole cached list so it can be written back in full after the
                    // change.
                    val allDatas = ObjectCache.getList("skin_current_custom_list", SkinCustomDataChild::class.java)
                    for (data in allDatas) {
                        // Only the first entry with a matching imgName is renamed. If none
                        // matches, the list is still saved unchanged and the success toast still
                        // shows.
                        if (data.imgName == skinImgName) {
                            data.name = findViewById<BarmakEditText>(R.id.activity_skin_attempt_blur_et).text.toString()
                            AppLog.info("自定义皮肤名称修改成功 新名字为==" + data.name)
                            break
                        }
                    }
                    ObjectCache.putList("skin_current_custom_list", allDatas)
                    showLongToast(R.string.module_skin_detail_custom_skin_success)
                    hideInputWindow(findViewById<BarmakEditText>(R.id.activity_skin_attempt_blur_et))
                    finish()
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the closing fade replaces the default exit animation.
        overridePendingTransition(R.anim.anim_back_fade_in, R.anim.anim_back_fade_out)
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen loses the foreground, not only on close or
        // confirm.
        hideInputWindow(findViewById<BarmakEditText>(R.id.activity_skin_attempt_blur_et))
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.anim_back_fade_in, R.anim.anim_back_fade_out)
    }

    /**
     * Reads the extras before returning the base result, so the fields are set whatever that
     * result is.
     */
    override fun checkBundle(bundle: Bundle?): Boolean {
        skinImgName = intent.skinImgName
        isFromCustom = intent.isFromCustom
        isFromFont = intent.isFromFont
        return super.checkBundle(bundle)
    }

    companion object {
        /**
         * 跳转到此界面
         */
        fun start(context: Context, intent: Intent) {
            // Points the caller's intent, with extras already set through the properties below, at
            // this activity.
            intent.setClassName(context, SkinAttemptActivity::class.java.name)
            context.startActivity(intent)
        }

        /**
         * Callers set these on the intent before calling start; checkBundle reads them back
         * through the same delegates.
         */
        public var Intent.skinImgName: String? by StringExtraDelegate()

        public var Intent.isFromCustom: Boolean by BooleanExtraDelegate()

        public var Intent.isFromFont: Boolean by BooleanExtraDelegate()
    }
}
