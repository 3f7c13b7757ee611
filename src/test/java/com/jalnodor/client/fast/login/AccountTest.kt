/*
 * Signs in against the StandIn server and checks the result both in local preferences and in the
 * server's state dump. The phone screen requests an SMS code, the test reads that code back from
 * the server state, and then submits it. Later screens edit the nickname, gender and avatar using
 * the stored login.
 */
package com.jalnodor.client.fast.login

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.keyboard.layout.SettingsStore
import app.start.StandIn
import app.storage.PrefStore
import app.storage.getPreference
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.persondata.PersonDataActivity
import com.jalnodor.client.fast.persondata.UpdateNickNameActivity
import com.jalnodor.client.fast.utils.PicSelectUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Sign in with the stand-in server's SMS code; then the nickname, gender and a picked avatar reach the member's profile. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {

    /**
     * Idles the main looper every 20 ms for up to 30 s, then asserts, so a timeout fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Returns the data object of the server's state dump, which holds sms codes, members and
     * uploads.
     */
    private fun state() = JSONObject(StandIn.state()).getJSONObject("data")

    private fun profile(phone: String): JSONObject {
        val members = state().getJSONArray("members")
        // first throws when no member has this phone, failing the test early.
        return (0 until members.length()).map { members.getJSONObject(it).getJSONObject("profile") }.first { it.getString("phone") == phone }
    }

    @Test
    fun signsInAndEditsProfile() {
        System.setProperty("app.server.url", StandIn.url)
        val phone = "13800000006"
        SettingsStore(null)   // as before the keyboard's first start: SettingsStore has no preferences of its own
        // The opposites of what the server holds for a new member (vibration on, fuzzy pinyin and word mode off).
        PrefStore.put("Vibrate", false)
        PrefStore.put("KEY_SETTING_SWITCH_FUZZY_SYLLABLES", true)
        PrefStore.put("keyboard_word_mode", true)
        val login = Robolectric.buildActivity(LoginPhoneActivity::class.java).create().start().get()
        login.findViewById<EditText>(R.id.etLoginPhone).setText(phone)
        login.findViewById<CheckBox>(R.id.cbProto).isChecked = true
        login.findViewById<View>(R.id.tvgetCodeOrLogin).performClick()
        // Waits first for the server to record a code, then for the code field to show; the same
        // button then submits the code.
        waitFor { state().getJSONObject("sms").has(phone) }
        waitFor { login.findViewById<View>(R.id.etLoginCode).visibility == View.VISIBLE }
        login.findViewById<EditText>(R.id.etLoginCode).setText(state().getJSONObject("sms").getString(phone))
        login.findViewById<View>(R.id.tvgetCodeOrLogin).performClick()
        waitFor { login.isFinishing }
        assertEquals(profile(phone).getString("token"), getPreference("LOGIN_TOKEN", ""))
        // The member's settings were restored before the screen closed.
        assertTrue(PrefStore.getBoolean("KEY_SETTING_SWITCH_CLIPBOARD", false))
        // Each read uses the opposite of the expected value as its default, so an unwritten key
        // fails; the three keys set before login now hold the server's values.
        assertTrue(PrefStore.getBoolean("Vibrate", false))
        assertFalse(PrefStore.getBoolean("KEY_SETTING_SWITCH_FUZZY_SYLLABLES", true))
        assertFalse(PrefStore.getBoolean("keyboard_word_mode", true))

        val nick = Robolectric.buildActivity(UpdateNickNameActivity::class.java,
            Intent().putExtra("nick_name", getPreference("LOGIN_NICK_NAME", ""))).create().start().get()
        nick.findViewById<EditText>(R.id.edtNickname).setText("小明")
        nick.findViewById<View>(skin.support.R.id.ivNextView).performClick()
        waitFor { nick.isFinishing }
        assertEquals("小明", profile(phone).getString("nickName"))
        assertEquals("小明", getPreference("LOGIN_NICK_NAME", ""))

        val person = Robolectric.buildActivity(PersonDataActivity::class.java).create().start().get()
        person.findViewById<View>(R.id.clSex).performClick()
        // The sex picker is a PopupWindow, so it is reached through the application shadow's
        // latest popup, not the activity's views.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.findViewById<View>(R.id.clBoy).performClick()
        popup.findViewById<View>(R.id.tvConfirm).performClick()
        // Picking clBoy must store gender 1, checked locally and then on the server.
        waitFor { getPreference("LOGIN_GENDER", 0) == 1 }
        assertEquals(1, profile(phone).getInt("gender"))

        // An avatar picked from the album is compressed and uploaded to the member's profile
        person.findViewById<View>(R.id.clHead).performClick()
        // tvSecond starts a pick activity for result, which receiveResult answers below.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tvSecond).performClick()
        val pick = File(person.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Answers the pending pick with RESULT_OK and the file path in PicSelectUtils' result
        // list, as a picker would.
        shadowOf(person).receiveResult(shadowOf(person).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(PicSelectUtils.EXTRA_RESULT, arrayListOf(pick.absolutePath)))
        // Done once the server has stored an upload and the avatar URL points into upload/.
        waitFor { state().getJSONArray("uploads").length() > 0 && profile(phone).getString("avatar").contains("upload/") }
    }
}
