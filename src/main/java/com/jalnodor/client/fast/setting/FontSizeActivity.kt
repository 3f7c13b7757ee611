/*
 * Lets the user pick a text size from 16 to 24 on a slider, shows it on a sample view and saves it
 * in the wait_input_text_size_value preference, which also sets the starting position (default
 * 20). Page visits are reported to KeyRecordTracker from onStart and onStop. The companion starts
 * the screen either directly or through a caller's Intent.
 */
package com.jalnodor.client.fast.setting

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import app.client.fast.module.setting.FontSizeViewModel
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.base.BaseVmActivity
import com.jaygoo.widget.RangeSeekBar
import common.lib.report.KeyRecordTracker
import common.lib.report.ReportHelper
import app.storage.PrefStore
import app.storage.StringExtraDelegate
import common.view.BarmakTextView
import com.jaygoo.widget.OnRangeChangedListener

class FontSizeActivity : BaseVmActivity<FontSizeViewModel>() {

    override fun initView() {
        hideLoadState() //隐藏加载状态样式
        val textSizeValue = PrefStore.getPreference("wait_input_text_size_value", 20.0f)
        val tvSample = findViewById<BarmakTextView>(R.id.tvSample)
        tvSample.setTextSize(textSizeValue)
        val rbSize = findViewById<RangeSeekBar>(R.id.rbSize)
        rbSize.setRange(16.0f, 24.0f)
        rbSize.setProgress(textSizeValue)
        rbSize.setOnRangeChangedListener(object : OnRangeChangedListener {
            // Left empty, so the sample does not follow the thumb while dragging and changes only
            // when the drag ends.
            override fun onRangeChanged(
                view: RangeSeekBar?, leftValue: Float,
                rightValue: Float, isFromUser: Boolean
            ) {

            }
            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                // Falls back to the same default of 20 if the view or its left thumb is null, so
                // releasing the thumb at 22 shows and stores 22.
                val progress = view?.getLeftSeekBar()?.getProgress() ?: 20.0f
                tvSample.setTextSize(progress)
                PrefStore.putPreference("wait_input_text_size_value", progress)
            }
        })
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_Back).setOnClickListener { finish() }
    }

    override fun initTitle() {
    }

    override fun getLayoutId() = R.layout.activity_font_size

    //是否需要头部标题栏
    override var isNeedTitleBar: Boolean = false

    override fun getViewModelClass() = FontSizeViewModel::class.java

    override fun onStart() {
        super.onStart()
        KeyRecordTracker.reportPageStart(ReportHelper.recordPage())
    }

    override fun onStop() {
        KeyRecordTracker.reportRecordedPageEnd(
            ReportHelper.recordPage(),
            mapOf(ReportHelper.recordParamKey() to ReportHelper.recordParamValue())
        )
        super.onStop()
    }

    companion object Navigator {
        //Intent 中携带的来源
        var Intent.FONTSIZE_FROM_SOURCE: String? by StringExtraDelegate()

        fun start(context: Context) {
            context.startActivity(Intent(context, FontSizeActivity::class.java))
        }

        fun startWithIntent(context: Context, intent: Intent) {
            // The class name string has to match this activity's package and name, and reusing the
            // caller's Intent keeps its extras such as FONTSIZE_FROM_SOURCE.
            intent.setClassName(context, "com.jalnodor.client.fast.setting.FontSizeActivity")
            context.startActivity(intent)
        }
    }
}
