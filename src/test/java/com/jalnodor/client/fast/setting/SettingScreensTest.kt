/*
 * Robolectric tests that drive the settings, fuzzy-syllable, sound-effect and input-mode screens
 * through their views, then check what landed in PrefStore, in toasts or in the state text of the
 * StandIn server. keyboardEnabled runs before every test, so each screen finds this keyboard both
 * enabled and chosen. Each test builds its own activity with
 * Robolectric.buildActivity(...).setup(), which takes it through create, start and resume before
 * any view is touched. rowOf forces a layout so list rows exist to click, and waitFor polls for
 * results that arrive only after a server reply.
 */
package com.jalnodor.client.fast.setting

import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.layout.SettingsStore
import app.setting.ui.SettingCheckDelegate
import app.start.StandIn
import app.storage.PrefStore
import com.chad.library.adapter.base.BaseViewHolder
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.provider.entity.SettingCheckEntity
import com.jalnodor.client.ui.InputModeActivity
import common.support.widget.AppToggleButton
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The setting screens change the preferences that the keyboard reads and tell the server and the engine. */
@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {

    /**
     * A getter rather than a stored value, so every access reads the application of the test that
     * is running now.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun keyboardEnabled() {
        // Set before any activity is built, so code that reads this property while starting up
        // already sees the StandIn address.
        System.setProperty("app.server.url", StandIn.url)
        // The screens send the user back to the setup guide unless this keyboard is enabled and chosen.
        val ime = InputMethodInfo(context.packageName, "PinyinIME", "Pinyin", null)
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Only the package and the class name "PinyinIME" are given; they must match the component
        // written as the default below, or the keyboard would be enabled but not chosen.
        shadowOf(imm).setEnabledInputMethodInfoList(listOf(ime))
        Settings.Secure.putString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD,
            ComponentName(context.packageName, "PinyinIME").flattenToShortString())
    }

    /**
     * Measures and lays out the list at an exact 1080x1920, so the layout manager has attached
     * views for the first rows; for a position that is not laid out, findViewByPosition returns
     * null and the !! fails the test.
     */
    private fun rowOf(list: RecyclerView, index: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.layoutManager!!.findViewByPosition(index)!!
    }

    /**
     * Polls for up to 30 s. Each pass runs the main looper's pending work, such as callbacks that
     * deliver a server reply, then sleeps 20 ms so background threads can move on. The condition
     * is checked once more after the loop, so a timeout ends in a failed assertTrue rather than a
     * silent return.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun settingSwitchFlipsPreferenceAndReachesServer() {
        val phone = "13800000042"
        // Signs in against StandIn in two requests: the first returns the SMS code under
        // data.code, the second trades phone and code for the member id under data.id.
        val code = JSONObject(URL(StandIn.url + "api/v1/getverifybysms?phone=$phone").readText()).getJSONObject("data").getString("code")
        val member = JSONObject(URL(StandIn.url + "api/v1/login?phone=$phone&verify=$code").readText()).getJSONObject("data").getInt("id")
        // Stored before the activity is built, so the screen starts with this member signed in.
        PrefStore.put("LOGIN_ID", member)

        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val input = activity.findViewById<RecyclerView>(R.id.rcInput)
        // The clicks below address rows by index, so they depend on this list holding exactly six
        // rows in a fixed order.
        assertEquals(6, input.adapter!!.itemCount)
        rowOf(input, 0).performClick()   // 元音补齐, on by default

        // The default passed here is true, so this passes only if false was actually written, not
        // merely because the key is absent.
        assertFalse(PrefStore.get("keyboard_vowel_completion", true))
        // The report to the server is asynchronous, so this polls StandIn's state text until it
        // holds the vowel field with the value "2".
        waitFor { StandIn.state().contains("\"vowel\":\"2\"") }
    }

    @Test
    fun restoreDefaultsResetsVibrateAndFont() {
        SettingsStore(null)   // as before the keyboard's first start: SettingsStore has no preferences of its own
        PrefStore.put("Vibrate", true)
        PrefStore.putString("font_id", "7")
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Restore only opens a confirmation dialog; nothing is reset until its tvConfirm is
        // clicked on the next line.
        activity.findViewById<View>(R.id.tvRestore).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()

        // Both reads use defaults that differ from the expected values (true, and ""), so each
        // assertion proves that restore wrote the value.
        assertFalse(PrefStore.get("Vibrate", true))
        assertEquals("-1", PrefStore.getString("font_id", ""))
        assertEquals(activity.getString(R.string.default_settings_have_been_restored), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fuzzyPairToggleHandsMaskToEngine() {
        val activity = Robolectric.buildActivity(ChineseFuzzyActivity::class.java).setup().get()
        // Turning the master switch on resets the pairs to their defaults first, which is what
        // makes the mask below predictable.
        rowOf(activity.findViewById(R.id.rcAll), 0).performClick()   // master switch on: pairs reset to defaults
        assertTrue(PrefStore.get("KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false))
        val initials = activity.findViewById<RecyclerView>(R.id.rcInitials)
        // Defaults: zh=z, ch=c, sh=s, en=eng, in=ing are on (1|2|4|1024|2048); turning g=k on adds 8.
        rowOf(initials, 3).performClick()

        assertTrue(PrefStore.get("g=k", false))
        // applySettings keeps the mask it hands to IMCoreService.setOptions.
        assertEquals(1 or 2 or 4 or 8 or 1024 or 2048, PrefStore.getInt("KEY_SETTING_FRZZY_SYLLABLES_DATA", 0))
    }

    @Test
    fun unsetFuzzyPairsCountAsTheListShowsThem() {
        // Only the master switch is stored, as after a sign-in that brings no pairs.
        PrefStore.put("KEY_SETTING_SWITCH_FUZZY_SYLLABLES", true)
        // Only building the screen is needed here; starting it works out the mask from the stored
        // master switch, 1+2+4+1024+2048 = 3079, although no pair was stored.
        Robolectric.buildActivity(SettingActivity::class.java).setup()
        assertEquals(1 or 2 or 4 or 1024 or 2048, PrefStore.getInt("KEY_SETTING_FRZZY_SYLLABLES_DATA", 0))

        val activity = Robolectric.buildActivity(ChineseFuzzyActivity::class.java).setup().get()
        rowOf(activity.findViewById(R.id.rcInitials), 3).performClick()   // g=k, shown off
        assertTrue(PrefStore.get("g=k", false))
        // A pair that was never stored but is shown off is taken as off: adding g=k raises 3079 by
        // 8 to 3087 and drops none of the defaults.
        assertEquals(1 or 2 or 4 or 8 or 1024 or 2048, PrefStore.getInt("KEY_SETTING_FRZZY_SYLLABLES_DATA", 0))
    }

    @Test
    fun reboundRowLeavesThePreviousSettingAlone() {
        val reported = mutableListOf<String>()
        // The callback records the name of every entity the delegate reports, so any report made
        // during binding shows up in the list.
        val delegate = SettingCheckDelegate { reported.add(it.name) }
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val holder = BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_setting_check, null))
        // The same holder is bound twice, once for each entity, as when a recycled row is reused;
        // the second bind, with a different checked state, must not report either setting.
        delegate.convert(holder, SettingCheckEntity(200011, "zh=z", false), 0)
        delegate.convert(holder, SettingCheckEntity(200011, "ch=c", true), 1)
        // The list is passed as the message, so a failure shows which names were reported.
        assertTrue(reported.toString(), reported.isEmpty())
    }

    @Test
    fun soundEffectStoresSwitchAndStrength() {
        val activity = Robolectric.buildActivity(SoundEffectActivity::class.java).setup().get()
        activity.findViewById<AppToggleButton>(R.id.toggleVibration).performClick()
        val strength = activity.findViewById<SeekBar>(R.id.seekBarVibration)
        strength.progress = 40
        // A progress set from code sends no touch events, so the listener's onStopTrackingTouch is
        // called by hand, as the end of a drag would call it.
        shadowOf(strength).onSeekBarChangeListener.onStopTrackingTouch(strength)

        assertTrue(PrefStore.get("Vibrate", false))
        // The default 0 differs from 40, so the stored strength is what the seek bar held when
        // tracking stopped.
        assertEquals(40, PrefStore.getInt("Vibrate_progress", 0))
    }

    @Test
    fun inputModeAgreeSetsFullModeAndTellsServer() {
        val activity = Robolectric.buildActivity(InputModeActivity::class.java).setup().get()
        // Runs the main looper so the dialog fragment shown while the activity starts is
        // committed; single() then fails if there is none or more than one.
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        // The agree button's id comes from the input method module's R class, not from this app's.
        dialog.requireDialog().findViewById<View>(com.barmark.inputmethod.R.id.btv_agree).performClick()
        // The default 1 differs from the expected 2, so this passes only if agreeing stored the
        // full mode.
        assertEquals(2, PrefStore.getInt("input_mode", 1))
        assertTrue(activity.isFinishing)
    }
}
