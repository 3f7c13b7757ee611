/*
 * Builds PersonActivity twice against the StandIn server. With the keyboard enabled and selected,
 * the bottom bar has four tabs. With it enabled but not selected, the next started activity must
 * be InputGuideActivity.
 */
package com.jalnodor.client.fast.main

import app.start.StandIn
import com.jalnodor.client.fast.GuideTestServer
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.setting.InputGuideActivity
import common.support.widget.bottombar.BottomBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PersonActivityTest {

    /** The main screen starts with its bottom-bar tabs; without the keyboard set up it sends the user to the guide. */
    @Test
    fun startsWithItsBottomBar() {
        GuideTestServer.start(StandIn.url)
        // GuideTestServer.start also sets test mode, and setKeyboard writes both the enabled list
        // and the default input method.
        GuideTestServer.setKeyboard(enabled = true, selected = true)
        val person = Robolectric.buildActivity(PersonActivity::class.java).setup().get()
        assertEquals(4, person.findViewById<BottomBar>(R.id.bottomBar).childCount)

        GuideTestServer.setKeyboard(enabled = true, selected = false)
        val redirected = Robolectric.buildActivity(PersonActivity::class.java).setup().get()
        assertEquals(InputGuideActivity::class.java.name, shadowOf(redirected).nextStartedActivity.component?.className)
    }
}
