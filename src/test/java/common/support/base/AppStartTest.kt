package common.support.base

import android.app.Activity
import app.common.CommonInfoManager
import app.storage.PrefStore
import com.sun.net.httpserver.HttpServer
import common.AppContextHolder
import common.lib.report.KeyRecordTracker
import common.lib.util.ActivityStack
import net.obrinex.bigdatasdk.common.DataType
import net.obrinex.bigdatasdk.proto.ProbeSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import probe.sdk.core.db.ReportDao
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** A1 + D1: the manifest's BaseApp starts; after the protocol is agreed the analytics SDK sends events. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(condition())
    }

    @Test
    fun appStartsAndReportsAfterAgreeing() {
        val app = RuntimeEnvironment.getApplication() as BaseApp
        assertSame(app, AppContextHolder.getAppContext())
        assertNotNull(BaseApp.getTypeface())
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        assertSame(activity, ActivityStack.getInstance().topContext)

        val posts = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            posts.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            System.setProperty("app.test.mode", "true") // no Bugly or push: they would call outside hosts
            System.setProperty("app.server.url", "http://127.0.0.1:${server.address.port}/")
            PrefStore.putBoolean("sp_agree_protocol_tag", true)
            app.initLibraries()
            waitFor { CommonInfoManager.commonData.appKey == "YOUR_APP_KEY" }

            KeyRecordTracker.reportOnCustomEvent("test_event", mutableMapOf("key" to "value"))
            val form = posts.poll(10, TimeUnit.SECONDS)!!.split("&")
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            assertEquals("custom", form["dataType"])
            val event = ProbeSdk.PBCustomerSequence.parseFrom(Base64.getMimeDecoder().decode(form["data"]))
            assertEquals("test_event", event.eventType)
            assertEquals("value", event.dataMap["key"])
            assertEquals("ug", event.commonInfo.lang)
            waitFor { ReportDao(app, DataType.CUSTOM).loadRecords()!!.isEmpty() }
        } finally {
            server.stop(0)
            System.clearProperty("app.test.mode")
            System.clearProperty("app.server.url")
        }
    }
}
