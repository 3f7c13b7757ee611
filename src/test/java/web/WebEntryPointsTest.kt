/*
 * Robolectric tests of four entry points: the H5 game screen, the reading page's JS bridge, a
 * share through ShareActivity, and the permission guide opened through Router. setUp sets the
 * test-mode and server-URL system properties and takes the application before each test. The
 * reading and share tests feed the code directly, through WebViewClient URLs or by building the
 * started activity from its intent. They then check what reached the callbacks or listeners.
 */
package web

import android.Manifest
import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import app.route.Router
import app.start.StandIn
import cn.selvidex.h5.cross2sdk.LoadH5GameActivity
import cn.selvidex.h5.cross2sdk.R
import com.jalnodor.client.ui.PermissionGuideActivity
import com.netease.readwap.view.ReadWebView
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.core.readwap.AuthListener
import sdk.core.readwap.PayListener
import sdk.core.readwap.ReadWapCallback
import share.ShareActivity
import share.ShareHelper
import share.ShareManager
import java.io.File
import java.net.URLEncoder

/** The H5 game screen, the reading page's JS handlers, a share through the transparent screen, the permission guide. */
@RunWith(RobolectricTestRunner::class)
class WebEntryPointsTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        System.setProperty("app.test.mode", "true")
        System.setProperty("app.server.url", StandIn.url)
        app = RuntimeEnvironment.getApplication()
    }

    @Test
    fun h5GameScreenLoadsPortal() {
        // The title is passed as an intent extra under "loadh5gameactivity_header_title".
        val intent = android.content.Intent(app, LoadH5GameActivity::class.java)
            .putExtra("loadh5gameactivity_header_title", "Games")
        val activity = Robolectric.buildActivity(LoadH5GameActivity::class.java, intent).setup().get()
        assertEquals("Games", activity.findViewById<TextView>(R.id.title).text.toString())
        val webView = activity.findViewById<com.tencent.smtt.sdk.WebView>(R.id.web_h5)
        // The X5 WebView's view is cast to android.webkit.WebView so its shadow's last loaded URL
        // can be read; it should be the server URL plus "h5/".
        assertEquals(StandIn.url + "h5/", shadowOf(webView.view as android.webkit.WebView).lastLoadedUrl)
    }

    @Test
    fun readingPageHandlersReachCallback() {
        val progress = mutableListOf<String>()
        val view = ReadWebView(app)
        view.setReadWapCallback(object : ReadWapCallback {
            // Answers each authorize request at once with "token-" plus its from value, which the
            // reply check below looks for.
            override fun onAuthorize(listener: AuthListener, from: String) = listener.onAuthResult("token-$from")
            override fun onAuthorizeSuccess(sdkAuth: String) {}
            override fun onStartPay(uuid: String, amount: Int, payMethod: Int, listener: PayListener) {}
            override fun onThemeChanged(isNightMode: Boolean) {}
            override fun onBookProgress(bookId: String, bookName: String, p: Double) { progress.add("$bookId $bookName $p") }
        })
        // The channel is appended as a query, giving url + "?_tdchannel=ch1".
        view.loadPage(StandIn.url + "book", "ch1", null)
        assertEquals(StandIn.url + "book?_tdchannel=ch1", shadowOf(view).lastLoadedUrl)

        val client = shadowOf(view).webViewClient
        // an answer to a call nobody waits for is skipped; an apostrophe in a reply stays inside its string
        val queue = """[{"responseId":"gone","responseData":"late"},{"handlerName":"notifyCurrentBookProgress","data":"{\"bookId\":\"b1\",\"bookName\":\"N\",\"progress\":0.5}"},""" +
                """{"handlerName":"wmAuthorize","data":"{\"from\":\"it's\"}","callbackId":"c1"}]"""
        // The first URL announces a queue and the second delivers it. The orphan response is
        // skipped, notifyCurrentBookProgress reaches onBookProgress with b1, N and 0.5, and
        // wmAuthorize carries from "it's" with callback c1.
        client.shouldOverrideUrlLoading(view, "nejb://nejb_queue_message")
        client.shouldOverrideUrlLoading(view, "nejb://return/_fetchJSMessageQueueInAndroid/" + URLEncoder.encode(queue, "UTF-8"))
        // Only the progress message reached onBookProgress, and exactly once.
        assertEquals(listOf("b1 N 0.5"), progress)
        client.shouldOverrideUrlLoading(view, "nejb://nejb_loaded")
        val reply = shadowOf(view).lastLoadedUrl
        // The reply to c1 holds "token-it\'s", so the apostrophe is escaped inside the JS string.
        assertTrue(reply, reply.contains("NEJSBridge._handleMessageFromNative") && reply.contains("c1") && reply.contains("token-it\\'s"))
    }

    @Test
    fun shareReportsResultToListener() {
        // The package is installed in the shadow PackageManager so the share can start an activity
        // in it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        val results = mutableListOf<SHARE_MEDIA>()
        ShareManager.getInstance().setListener(object : ShareManager.ShareListener {
            override fun onSuccess(media: SHARE_MEDIA) { results.add(media) }
            override fun onCancel(media: SHARE_MEDIA) {}
            override fun onError(media: SHARE_MEDIA, t: Throwable) {}
        })
        val image = File(app.cacheDir, "share.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The share doesn't go out at once; it starts ShareActivity.
        ShareHelper.shareToPlatform(SHARE_MEDIA.QQ, image, null, app)
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, screen.component!!.className)
        // Building ShareActivity reports success for SHARE_MEDIA.QQ, starts an activity in the
        // installed package and finishes.
        val activity = Robolectric.buildActivity(ShareActivity::class.java, screen).setup().get()
        assertEquals(listOf(SHARE_MEDIA.QQ), results)
        assertEquals("com.tencent.mobileqq", shadowOf(activity).nextStartedActivity.`package`)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun permissionGuideOpensByRouteAndAsksForMicrophone() {
        // The bundle's EXTRA_AUDIO_PERMISSION_APPLY true reaches the guide through the started
        // intent.
        Router.openPermissionGuide(app, Bundle().apply { putBoolean(PermissionGuideActivity.EXTRA_AUDIO_PERMISSION_APPLY, true) })
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(PermissionGuideActivity::class.java.name, screen.component!!.className)
        val activity = Robolectric.buildActivity(PermissionGuideActivity::class.java, screen).setup().get()
        // On start, the guide asks for RECORD_AUDIO alone, with request code 1024.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(1024, request.requestCode)
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // A grant sent back with the same code makes the guide finish.
        activity.onRequestPermissionsResult(1024, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(activity.isFinishing)
    }
}
