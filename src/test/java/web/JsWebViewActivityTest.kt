package web

import android.app.Activity
import app.start.StandIn
import android.widget.TextView
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.about.AboutUsActivity
import com.jalnodor.client.fast.about.JsWebViewActivity
import com.jalnodor.client.fast.about.jsbridge.BridgeWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

/** About shows the app's version; JsWebViewActivity loads the page it is given, and BridgeWebView's bridge answers the page's handler calls. */
@RunWith(RobolectricTestRunner::class)
class JsWebViewActivityTest {
    @Test
    fun loadsUrlAndBridgeAnswersPage() {
        System.setProperty("app.test.mode", "true")
        val from = Robolectric.buildActivity(Activity::class.java).create().get()
        val url = StandIn.url + "webapp/page/service"
        JsWebViewActivity.LAUNCHER.start(from, url, "Service")
        // Building from the started intent carries the URL and title given to LAUNCHER.start into
        // the activity.
        val activity = Robolectric.buildActivity(JsWebViewActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val webView = activity.findViewById<BridgeWebView>(R.id.webView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // The handler answers any call with "got " plus the data it received.
        webView.registerHandler("echo") { data, answer -> answer.onCallBack("got $data") }
        val client = shadowOf(webView).webViewClient
        // After the page finishes, the bridge loads a script naming
        // window.WebViewJavascriptBridge.
        client.onPageFinished(webView, url)
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("window.WebViewJavascriptBridge"))
        // The client returns true for this URL, so it is handled rather than loaded as a page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/"))
        val queue = """[{"handlerName":"echo","data":"hi","callbackId":"cb_1"}]"""
        // The queue holds one call to "echo" with data "hi" and callbackId cb_1.
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"))
        val reply = shadowOf(webView).lastLoadedUrl
        // The reply is a javascript: URL calling _handleMessageFromNative that carries cb_1 and
        // the handler's "got hi".
        assertTrue(reply, reply.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative(") &&
                reply.contains("cb_1") && reply.contains("got hi"))

        // About shows the manifest's version
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The version text is "V1.1.5".
        assertEquals("V1.1.5", about.findViewById<TextView>(R.id.tvCode).text.toString())
    }

    @Test
    fun bridgeQuotesApostrophesAndSkipsUnknownAnswers() {
        System.setProperty("app.test.mode", "true")
        val from = Robolectric.buildActivity(Activity::class.java).create().get()
        JsWebViewActivity.LAUNCHER.start(from, StandIn.url + "webapp/page/service", "Service")
        val webView = Robolectric.buildActivity(JsWebViewActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
            .findViewById<BridgeWebView>(R.id.webView)
        webView.registerHandler("echo") { data, answer -> answer.onCallBack("it's $data") }
        val client = shadowOf(webView).webViewClient
        client.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/")
        // The first entry answers cb_gone, a callback nothing registered; it is skipped and the
        // call after it is still handled.
        val queue = """[{"responseId":"cb_gone","responseData":"late"},{"handlerName":"echo","data":"hi","callbackId":"cb_2"}]"""
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"))
        val reply = shadowOf(webView).lastLoadedUrl
        // In Kotlin "it\\'s" is it\'s: the apostrophe is escaped so it stays inside the JS string.
        assertTrue(reply, reply.contains("cb_2") && reply.contains("it\\'s hi"))
    }
}
