/*
 * Robolectric tests for the skin screens: a server skin's detail page that downloads and applies
 * the skin on a long press, the banner of the skin tab that opens a skin's detail page, and the
 * list of custom skins, whose fixed entries must show without the loading layer. Every test points
 * app.server.url at StandIn before the first screen is built. The shared waitFor moves the main
 * looper's clock 20 ms forward on each pass and also sleeps in real time, so delayed posts run as
 * well as the background downloads they start. The detail test also enables and chooses the
 * keyboard and grants storage permissions before its activity is created.
 */
package com.jalnodor.client.fast.skin

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.skin.SkinConfig
import app.start.StandIn
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalnodor.client.fast.api.domain.SkinCustomDataChild
import app.storage.PrefStore
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.skin.SkinDetailActivity.Companion.skinDetail_skinId
import common.support.widget.banner.BannerReverseView
import common.view.BarmakTextView
import org.junit.Assert.assertEquals
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A server skin's detail page; a long press downloads the skin, applies it through SkinStore and opens the try-out page. */
@RunWith(RobolectricTestRunner::class)
class SkinDetailActivityTest {

    @Test
    fun serverSkinIsDownloadedAndApplied() {
        System.setProperty("app.test.mode", "true")
        System.setProperty("app.server.url", StandIn.url)
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app) // NetworkClients' log interceptor needs utilcode set up on the main thread
        // The keyboard is enabled through the shadow InputMethodManager and made the default
        // below, written by hand as package/class.
        shadowOf(app.getSystemService(InputMethodManager::class.java))
            .setEnabledInputMethodInfoList(listOf(InputMethodInfo(app.packageName, "com.jalnodor.client.pinyin.PinyinIME", "Jalnodor", null)))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "${app.packageName}/com.jalnodor.client.pinyin.PinyinIME")
        // Granted before the activity is created, so any storage permission check made during the
        // download already succeeds.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

        // skinDetail_skinId is an extension property from the activity's companion that writes the
        // id into the intent; the banner test reads it back from a started intent through the same
        // property.
        val intent = Intent(app, SkinDetailActivity::class.java).apply { skinDetail_skinId = 21 }
        val activity = Robolectric.buildActivity(SkinDetailActivity::class.java, intent).setup().get()
        // The name comes from the server's detail reply, so its appearance shows that the detail
        // page has loaded before the press.
        waitFor { activity.findViewById<BarmakTextView>(R.id.activity_skin_detail_name).text.toString() == "夜空 Night" }

        activity.findViewById<android.view.View>(R.id.activity_skin_detail_rectProgressBar).performLongClick()
        // The applied skin's name is saved asynchronously after the download, so this is polled
        // rather than read once.
        waitFor { PrefStore.getString("skin_name", "") == "night" }
        assertTrue(SkinConfig.getInstance().isSkinApplied)
        // peekNextStartedActivity leaves the intent in the queue, so the poll can check it again
        // on every pass.
        waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == SkinAttemptActivity::class.java.name }
    }

    @Test
    fun skinTabBannerOpensItsSkin() {
        System.setProperty("app.server.url", StandIn.url)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment at once, so its RecyclerView can be found on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SkinFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Lays the list out again on every call, because the banner appears only after the
        // fragment's data arrives. Child 0 of the ViewPager2 is its inner RecyclerView, and that
        // list's first child is the first banner page, or null until one exists.
        val page = {
            list.measure(1080, 4000); list.layout(0, 0, 1080, 4000)
            val pages = list.findViewById<BannerReverseView>(R.id.fragment_skin_header_banner).viewPager2.getChildAt(0) as RecyclerView
            pages.getChildAt(0)
        }
        waitFor { page() != null }
        page()!!.performClick()
        // The stand-in's skin banner links skin 11.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SkinDetailActivity::class.java.name, next.component!!.className)
        assertEquals(11, next.skinDetail_skinId)
    }

    @Test
    fun customSkinFixedEntriesShowWithoutLoadingVeil() {
        System.setProperty("app.server.url", StandIn.url)
        val activity = Robolectric.buildActivity(SkinCustomActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.base_recycleview_activity_recyclerView)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // Index of the fixed "相册" entry in the adapter's data, or -1 until that data has been
        // loaded.
        val album = { adapter.data.indexOfFirst { (it as? SkinCustomDataChild)?.id == "相册" } }
        waitFor { album() >= 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Data indices do not count header rows, so the header count is added to get the adapter
        // position.
        val row = list.findViewHolderForAdapterPosition(album() + adapter.headerLayoutCount)!!.itemView
        // GONE, rather than only invisible, is what the test requires of the loading layer.
        assertEquals(View.GONE, row.findViewById<View>(R.id.item_skin_custom_loading_bg).visibility)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // the download starts 100 ms after the press
            Thread.sleep(20)
        }
        // The condition is checked again after the deadline, so a timeout fails here.
        assertEquals(true, condition())
    }
}
