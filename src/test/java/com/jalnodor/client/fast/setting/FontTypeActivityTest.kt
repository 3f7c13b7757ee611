/*
 * Opens FontTypeActivity against the StandIn server with the keyboard enabled and selected and
 * storage permissions granted. It waits for the two-font list and taps the font with id 11. The
 * tap must store font_id, load a typeface into SkinStore and start SkinAttemptActivity.
 */
package com.jalnodor.client.fast.setting

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import app.skin.inflate.SkinStore
import app.start.StandIn
import com.blankj.utilcode.util.Utils
import app.storage.PrefStore
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.setting.adapter.FontTypeListAdapter
import com.jalnodor.client.fast.skin.SkinAttemptActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The font list comes from api/v1/ttf/get; picking a font downloads it and makes it the keyboard's typeface. */
@RunWith(RobolectricTestRunner::class)
class FontTypeActivityTest {

    @Test
    fun pickedFontBecomesKeyboardTypeface() {
        System.setProperty("app.test.mode", "true")
        System.setProperty("app.server.url", StandIn.url)
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app) // NetworkClients' log interceptor needs utilcode set up on the main thread
        // The enabled list and the default input method together mark the app's keyboard as
        // enabled and chosen.
        shadowOf(app.getSystemService(InputMethodManager::class.java))
            .setEnabledInputMethodInfoList(listOf(InputMethodInfo(app.packageName, "com.jalnodor.client.pinyin.PinyinIME", "Jalnodor", null)))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "${app.packageName}/com.jalnodor.client.pinyin.PinyinIME")
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

        val activity = Robolectric.buildActivity(FontTypeActivity::class.java).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.activity_font_type_recyclerView).adapter as FontTypeListAdapter
        waitFor { adapter.data.size == 2 }
        // Font 11 is the second entry, which the tap below selects.
        assertEquals("11", adapter.data[1].id)

        val list = activity.findViewById<RecyclerView>(R.id.activity_font_type_recyclerView)
        // Exact measure specs force a full-size layout so the target row gets a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Adapter positions count header views, so data index 1 sits at headerLayoutCount + 1.
        list.findViewHolderForAdapterPosition(adapter.headerLayoutCount + 1)!!.itemView.performClick()
        // font_id is written once the download finishes; only then are the typeface and the
        // started screen checked.
        waitFor { PrefStore.getString("font_id", "") == "11" }
        assertNotNull(SkinStore.typeface)
        assertEquals(SkinAttemptActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Idles the main looper every 20 ms for at most 30 s, then asserts the condition.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(true, condition())
    }
}
