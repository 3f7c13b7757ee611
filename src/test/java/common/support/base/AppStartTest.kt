/*
 * One Robolectric test of the application from the manifest. It first checks that the app is
 * BaseApp, that it is the context holder's context, that it has a typeface, and that a newly
 * created activity becomes the ActivityStack top. It then sets the test-mode and server-URL
 * properties, marks the protocol agreed and stores an unsent exposure record through ReportDao
 * before running initDelayedSdk. Finally it sends a custom event and reads StandIn's recorded
 * analytics uploads, decoding their form bodies and protobuf payloads. The properties are cleared
 * in finally so later tests don't inherit them.
 */
package common.support.base

import android.app.Activity
import app.common.CommonInfoManager
import app.start.StandIn
import app.storage.PrefStore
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
import probe.sdk.core.model.ReportRecord
import org.json.JSONObject
import java.util.Base64

/** The manifest's BaseApp starts; after the protocol is agreed the analytics SDK sends events to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Polls every 20 ms for up to 30 s, then asserts once more, so a timeout fails on the
     * condition's last value.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(condition())
    }

    @Test
    fun appStartsAndReportsAfterAgreeing() {
        // The cast fails unless the manifest's application class is BaseApp.
        val app = RuntimeEnvironment.getApplication() as BaseApp
        assertSame(app, AppContextHolder.getAppContext())
        assertNotNull(BaseApp.getTypeface())
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        assertSame(activity, ActivityStack.getInstance().topContext)

        try {
            System.setProperty("app.test.mode", "true") // no Bugly or push: they would call outside hosts
            System.setProperty("app.server.url", StandIn.url)
            // The agree flag is set before initDelayedSdk runs, as after a real agree.
            PrefStore.putBoolean("sp_agree_protocol_tag", true)
            // an exposure list that an earlier run could not send goes out again as the list it is
            val exposures = ProbeSdk.PBExposureSequenceList.newBuilder().addDataList(ProbeSdk.PBExposureSequence.newBuilder().setPageId("left-over")).build()
            // The record stores the list's protobuf bytes as Base64 text.
            ReportDao(app, DataType.EXPOSURE).insertRecord(ReportRecord("1", Base64.getEncoder().encodeToString(exposures.toByteArray())))
            app.initDelayedSdk() // what each start (onCreate) and the agree (initLibraries) run
            // Waits until the common data's appKey equals the expected value, which shows the
            // delayed setup has run.
            waitFor { CommonInfoManager.commonData.appKey == "YOUR_APP_KEY" }

            KeyRecordTracker.reportOnCustomEvent("test_event", mutableMapOf("key" to "value"))
            // Reads the "analytics" array from StandIn.state(), keeps the bodies containing
            // dataType=<value> and splits each form body on "&". Each part is split at its first
            // "=" and its value URL-decoded, so "a=1&b=x%3D" becomes {a=1, b=x=}.
            val uploads = { type: DataType ->
                val uploads = JSONObject(StandIn.state()).getJSONObject("data").getJSONArray("analytics")
                (0 until uploads.length()).map { uploads.getJSONObject(it).getString("body") }.filter { it.contains("dataType=${type.value}") }
                    .map { body -> body.split("&").associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") } }
            }
            // Finds the exposure upload whose data, MIME-Base64-decoded, is a list containing the
            // "left-over" page; the MIME decoder also accepts line breaks in the data.
            val leftOver = {
                uploads(DataType.EXPOSURE).firstOrNull { form ->
                    ProbeSdk.PBExposureSequenceList.parseFrom(Base64.getMimeDecoder().decode(form["data"])).dataListList.any { it.pageId == "left-over" }
                }
            }
            waitFor { uploads(DataType.CUSTOM).isNotEmpty() && leftOver() != null }
            // The stored record went out as a batch, as a list.
            assertEquals("true", leftOver()!!["isBatch"])
            val form = uploads(DataType.CUSTOM).first()
            val event = ProbeSdk.PBCustomerSequence.parseFrom(Base64.getMimeDecoder().decode(form["data"]))
            assertEquals("test_event", event.eventType)
            assertEquals("value", event.dataMap["key"])
            // The event's common info carries the language "ug".
            assertEquals("ug", event.commonInfo.lang)
            // Once the upload has gone out, the stored custom records become empty.
            waitFor { ReportDao(app, DataType.CUSTOM).loadRecords()!!.isEmpty() }
        } finally {
            System.clearProperty("app.test.mode")
            System.clearProperty("app.server.url")
        }
    }
}
