/*
 * Shows a web page in a JavaScript-enabled bridge web view and reports how long it was visited.
 * Callers launch it through the companion's start or startWithIntent, which put the url and title
 * extras, and setFromSource can add an "action_from" extra. checkBundle copies the url and source
 * extras into fields that initView and the lifecycle reports read. onStart and onStop choose
 * between recorded-page and named-page reports depending on whether the url has a service or
 * privacy path. Leaving by back or hideInputAndFinish opens PersonActivity when this screen is the
 * only one in ActivityStack.
 */
package com.jalnodor.client.fast.about

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import common.lib.util.ActivityStack
import app.storage.StringExtraDelegate
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.base.BaseVmInputActivity
import com.jalnodor.client.fast.main.PersonActivity
import common.lib.report.KeyRecordTracker
import common.lib.report.ReportHelper
import core.mvvm.base.viewmodel.web.JsWebViewModel
import com.jalnodor.client.fast.about.jsbridge.BridgeWebView

@Route(path = "/main/about/webview")
class JsWebViewActivity : BaseVmInputActivity<JsWebViewModel>() {
    /**
     * Source of the visit, from the "action_from" extra; empty means onStop reports a default
     * source instead.
     */
    private var actionFrom: String = ""
    /**
     * Target address, set from the "url" extra in checkBundle; it stays empty if that extra is
     * missing.
     */
    private var url = ""
    /**
     * Loads url, so it relies on checkBundle having set it already; otherwise an empty url is
     * loaded.
     */
    override fun initView() {
        hideLoadState()
        val webView = findViewById<BridgeWebView>(R.id.webView)
        var webSettings = webView.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webSettings.blockNetworkImage = false
        webSettings.javaScriptEnabled = true
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setUseWideViewPort(true)
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        }
        webSettings.setDomStorageEnabled(true)
        webSettings.allowFileAccess = true
        // A missing title extra gives an empty title rather than null.
        setTitle(intent.getStringExtra(TITLE_KEY) ?: "")
        webView.loadUrl(url)
    }

    override fun initData() {

    }

    override fun initTitle() {

    }

    override fun hideInputAndFinish() {
        // With one or no activities on the stack, finishing would leave nothing open, so
        // PersonActivity is started first.
        if (ActivityStack.getInstance().activities.size <= 1) PersonActivity.start(this)
        super.hideInputAndFinish()
    }

    override fun onBackPressed() {
        if (ActivityStack.getInstance().activities.size <= 1) PersonActivity.start(this)
        super.onBackPressed()
    }

    override fun initListener() {
    }

    override fun getLayoutId() = R.layout.activity_jswebview

    override fun getViewModelClass() = JsWebViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        WebView(this).destroy()
        super.onCreate(savedInstanceState)
    }


    companion object LAUNCHER {
        const val URL_KEY = "url"
        const val TITLE_KEY = "title"

        /**
         * Extension property that stores the value as the "action_from" extra, the same key
         * checkBundle reads back into actionFrom.
         */
        var Intent.JSWEBVIEW_FROM_SOURCE by StringExtraDelegate("action_from")

        fun setFromSource(intent: Intent, source: String?) {
            intent.JSWEBVIEW_FROM_SOURCE = source
        }

        /**
         * 启动js模式的webview
         * @param context Context
         * @param url String
         * @param title String?
         */
        fun start(context: Context, url: String, title: String? = "") {
            // Builds a fresh intent, so only the url and title extras are passed; use
            // startWithIntent to carry extras such as the source.
            context.apply {
                with(Intent(this, JsWebViewActivity::class.java)) {
                    putExtra(URL_KEY, url)
                    putExtra(TITLE_KEY, title)
                    startActivity(this)
                }
            }
        }

        /**
         * 启动js模式的webview
         * @param context Context
         * @param url String
         * @param title String?
         */
        fun startWithIntent(
            context: Context,
            url: String,
            title: String? = "",
            intent: Intent
        ) {
            context.apply {
                intent.putExtra(URL_KEY, url)
                intent.putExtra(TITLE_KEY, title)
                // Targets this activity by class name on the caller's intent, so extras already on
                // it, such as one set by setFromSource, are kept.
                intent.setClassName(
                    context,
                    "com.jalnodor.client.fast.about.JsWebViewActivity"
                )
                startActivity(intent)
            }
        }

    }

    /**
     * Reads both extras before deferring to the base check, so the fields are filled whatever that
     * check returns.
     */
    override fun checkBundle(bundle: Bundle?): Boolean {
        actionFrom = intent?.getStringExtra("action_from") ?: ""
        url = intent?.getStringExtra("url") ?: ""
        return super.checkBundle(bundle)
    }


    override fun onStart() {
        super.onStart()
        // For example, a url containing "webapp/page/privacy" uses the session page id; any other
        // url is reported by itself as an "h5页面" web page.
        if (url.contains("webapp/page/service") || url.contains("webapp/page/privacy")) {
            //记录页面访问时长开始
            KeyRecordTracker.reportRecordedPageStart(ReportHelper.UserSession.getPageId())
        } else
            KeyRecordTracker.reportNamedPageStart(
                pageId = url,
                pageName = "h5页面",
                pageType = "web"
            )
    }

    override fun onStop() {
        // The fallback source differs by branch: getDefaultPage for service or privacy pages,
        // getDefaultSource for other urls.
        if (url.contains("webapp/page/service") || url.contains("webapp/page/privacy")) {
            //记录页面访问时长结束
            KeyRecordTracker.reportRecordedPageEnd(
                ReportHelper.UserSession.getPageId(),
                mutableMapOf(
                    ReportHelper.UserSession.getSourceKey() to
                            if (actionFrom.isNotEmpty()) actionFrom else ReportHelper.UserSession.getDefaultPage()
                )
            )
        } else
            KeyRecordTracker.reportNamedPageEnd(
                pageId = url,
                pageName = "h5页面",
                pageType = "web",
                extDataMap = mutableMapOf(ReportHelper.UserSession.getSourceKey() to
                        if (actionFrom.isNotEmpty()) actionFrom else ReportHelper.UserSession.getDefaultSource())
            )
        super.onStop()
        // Runs after super.onStop, recording the session page id or the url as the current page,
        // using the same test as the reports above.
        if (url.contains("webapp/page/service") || url.contains("webapp/page/privacy")) {
            ReportHelper.UserSession.setCurrentPage(ReportHelper.UserSession.getPageId())
        } else
            ReportHelper.UserSession.setCurrentPage(url)
    }
}
