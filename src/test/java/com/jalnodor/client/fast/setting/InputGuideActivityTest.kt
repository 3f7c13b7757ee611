/*
 * Runs InputGuideActivity against GuideTestServer's forced-update server and restores
 * app.server.url after each test. One test checks the first-start consent dialog: agreeing stores
 * the flag, and CommonInfoManager's preset data gets its app key filled in. The other goes from
 * the keyboard settings and the update dialog on to PersonActivity once the keyboard is set up.
 */
package com.jalnodor.client.fast.setting

import android.provider.Settings
import android.view.View
import app.common.CommonInfoManager
import app.protocol.dialog.ProtocolDialog
import app.storage.PrefStore
import com.jalnodor.client.fast.GuideTestServer
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.main.PersonActivity
import core.client.app.base.upgrade.dialog.UpdateDialog
import net.obrinex.bigdatasdk.proto.ProbeSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.net"]) // a sandbox of its own, so NetworkClients uses the forced-update server
class InputGuideActivityTest {

    @Before
    fun setUp() {
        // Saved so tearDown can restore the URL other tests in the JVM use, or clear it if there
        // was none.
        previousUrl = System.getProperty("app.server.url")
        GuideTestServer.start(GuideTestServer.forcedUpdateUrl)
    }

    private var previousUrl: String? = null

    @After
    fun tearDown() {
        previousUrl?.let { System.setProperty("app.server.url", it) } ?: System.clearProperty("app.server.url")
    }

    /** The first start shows the privacy consent; agreeing stores it and starts the libraries. */
    @Test
    fun firstStartAsksForConsent() {
        GuideTestServer.setKeyboard(enabled = false, selected = false)
        Robolectric.buildActivity(InputGuideActivity::class.java).setup()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<ProtocolDialog>().single()
        // commonData is given an empty value before the tap, so the wait below passes only once
        // its appKey has been set.
        CommonInfoManager.commonData = ProbeSdk.PBCommonInfo.newBuilder().build()
        dialog.findViewById<View>(R.id.tvAgree).performClick()
        assertTrue(PrefStore.getBoolean("sp_agree_protocol_tag", false))
        GuideTestServer.waitFor { CommonInfoManager.commonData.appKey == "YOUR_APP_KEY" }
    }

    /** Step 1 opens the keyboard settings, a forced update shows its dialog, a set-up keyboard goes on to the main screen. */
    @Test
    fun guideLeadsToTheMainScreen() {
        PrefStore.putBoolean("sp_agree_protocol_tag", true)
        GuideTestServer.setKeyboard(enabled = false, selected = false)
        val guide = Robolectric.buildActivity(InputGuideActivity::class.java).setup().get()
        guide.findViewById<View>(R.id.clGuideStepOne).performClick()
        // Drains every activity the click started, since the settings intent need not come first.
        val started = generateSequence { shadowOf(guide).nextStartedActivity }.toList()
        assertTrue(started.any { it.action == Settings.ACTION_INPUT_METHOD_SETTINGS })
        // The forced-update answer arrives off the main thread, so the dialog is polled for.
        GuideTestServer.waitFor { ShadowDialog.getLatestDialog() is UpdateDialog }

        GuideTestServer.setKeyboard(enabled = true, selected = true)
        // A fresh guide built with the keyboard ready starts PersonActivity and finishes itself.
        val done = Robolectric.buildActivity(InputGuideActivity::class.java).setup().get()
        assertEquals(PersonActivity::class.java.name, shadowOf(done).nextStartedActivity.component?.className)
        assertTrue(done.isFinishing)
    }
}
