/*
 * Shows the about screen: a "V"-prefixed version label, a name or a usage group depending on the
 * app language, and two rows that open the user protocol and privacy pages in JsWebViewActivity.
 * The layout, view model class and setup hooks are supplied to BaseVmActivity through overrides.
 * Page start and end are reported in onStart and onStop under the same session page id.
 */
package com.jalnodor.client.fast.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.base.BaseVmActivity

import common.view.BarmakTextView
import common.lib.report.KeyRecordTracker
import common.lib.report.ReportHelper
import app.device.DeviceUtils as AppVersionUtil
import app.storage.StringExtraDelegate

import modules.app.ui.about.viewmodel.AboutUsViewModel
import app.language.LanguageManager as MultiLanguageUtil
import com.alibaba.android.arouter.launcher.ARouter

class AboutUsActivity : BaseVmActivity<AboutUsViewModel>() {

    companion object {
        // Source tag carried as an intent extra
        var Intent.ABOUTUS_FROM_SOURCE: String? by StringExtraDelegate()

        fun startAboutUs(context: Context) {
            val intent = Intent(context, AboutUsActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Unlike startAboutUs, this keeps the caller's intent and its extras, such as
         * ABOUTUS_FROM_SOURCE, and only retargets it to this activity with setClassName.
         */
        fun startAboutUsWithIntent(context: Context, intent: Intent) {
            intent.setClassName(context, AboutUsActivity::class.java.name)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initView() {
        hideLoadState()
        setTitle(resources.getString(R.string.about_us))
        // The version name gets a "V" prefix, so a version name of 2.3.1 is shown as "V2.3.1".
        findViewById<TextView>(R.id.tvCode).text =
                "V${AppVersionUtil.getVersionName(this)}"
        // LANGUAGE_CHINESE shows the name and drops the usage group. Otherwise the name is
        // INVISIBLE, which keeps its layout space, while the group is shown.
        if (MultiLanguageUtil.getInstance().getLanguageType() == MultiLanguageUtil.LANGUAGE_CHINESE) {
            findViewById<BarmakTextView>(R.id.tvName).visibility = View.VISIBLE
            findViewById<Group>(R.id.groupUage).visibility = View.GONE
        } else {
            findViewById<BarmakTextView>(R.id.tvName).visibility = View.INVISIBLE
            findViewById<Group>(R.id.groupUage).visibility = View.VISIBLE
        }
    }

    override fun initTitle() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // ARouter injects fields before super.onCreate, so they are already set when the base
        // class's onCreate runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun initData() {

    }

    override fun initListener() {
        findViewById<ConstraintLayout>(R.id.clProtocol).setOnClickListener {
            // The path is appended straight onto the app.server.url system property, or onto the
            // fallback when that property is unset, so the base value must end with a slash. The
            // current page id is passed as the from-source extra.
            JsWebViewActivity.startWithIntent(
                    this@AboutUsActivity,
                    (System.getProperty("app.server.url") ?: "https://portal.example/") + "webapp/page/service",
                    resources.getString(R.string.user_protocol),
                    Intent().also { intent ->
                        JsWebViewActivity.setFromSource(intent, ReportHelper.UserSession.pageId())
                    })
        }
        findViewById<ConstraintLayout>(R.id.clPrivacy).setOnClickListener {
            // This row builds its URL the same way as the protocol row but uses the privacy path
            // and title.
            JsWebViewActivity.startWithIntent(
                    this@AboutUsActivity,
                    (System.getProperty("app.server.url") ?: "https://portal.example/") + "webapp/page/privacy",
                    resources.getString(R.string.privacy_protocol),
                    Intent().also { intent ->
                        JsWebViewActivity.setFromSource(intent, ReportHelper.UserSession.pageId())
                    })
        }
    }

    override fun getViewModelClass(): Class<AboutUsViewModel> {
        return AboutUsViewModel::class.java
    }

    override fun onStart() {
        super.onStart()
        // Opens the page record that onStop closes with the same page id.
        KeyRecordTracker.reportRecordedPageStart(ReportHelper.UserSession.pageId())
    }

    override fun onStop() {
        // Closes the page record with one session key and value pair, and is sent before
        // super.onStop runs.
        KeyRecordTracker.reportRecordedPageEnd(
                ReportHelper.UserSession.pageId(),
                mutableMapOf(
                        ReportHelper.UserSession.paramKey() to ReportHelper.UserSession.paramValue()
                )
        )
        super.onStop()
    }

}
