/*
 * Drives the emoji-pack and sticker screens under Robolectric against the StandIn server that
 * setUp sets as app.server.url. Each test builds an activity or hosts a fragment in a bare
 * FragmentActivity. It then polls with waitFor until the adapter shows server data. The tests
 * cover downloading a pack and seeing it in the keyboard's expression tab, the banner header,
 * reloading after a failed load, and favouriting a sticker after signing in over plain HTTP.
 */
package com.jalnodor.client.fast.emoticon

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import app.start.StandIn
import app.storage.ObjectCache
import app.net.ListCallback
import app.storage.putPreference
import com.chad.library.adapter.base.BaseQuickAdapter
import com.barmark.inputmethod.R as KR
import com.jalnodor.client.expression.ui.ExpressionWidget
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Emoji
import com.jalnodor.client.fast.base.BaseVmRecycleViewActivity
import com.jalnodor.client.fast.emoticon.adapter.DoutuGirdAdapter
import common.support.utils.DownloadHelper
import common.support.widget.banner.BannerReverseView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInputMethodManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import java.net.URLEncoder

/** The emoji-pack and sticker screens against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class EmoticonTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Set before any screen is built so its requests go to the StandIn server.
        System.setProperty("app.server.url", StandIn.url)
        // The screens send the user to the setup guide unless the keyboard is enabled and chosen.
        val imm = app.getSystemService(InputMethodManager::class.java)
        // The enabled list and DEFAULT_INPUT_METHOD together describe a keyboard that is both
        // enabled and selected.
        Shadow.extract<ShadowInputMethodManager>(imm).setEnabledInputMethodInfoList(listOf(InputMethodInfo(app.packageName, "PinyinIME", "ime", null)))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, app.packageName + "/.PinyinIME")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Polls for up to 30 s. idleFor moves the paused main looper's clock 50 ms each round, so
     * delayed posts also run, and the sleep gives network threads time. The final assert fails the
     * test on timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * RecyclerView only creates child views after measure and layout; a fixed 1080x4000 box leaves
     * room for the first rows to get view holders.
     */
    private fun RecyclerView.laidOut() = apply { measure(1080, 4000); layout(0, 0, 1080, 4000) }

    @Test
    fun categoryShowsServerPacksAndDownloadsOne() {
        val intent = Intent(app, ExpressionExtraActivity::class.java)
        // Type id 1 picks the category requested; the server answers it with the three packs the
        // wait below expects.
        ExpressionExtraActivity.setExpressionTypeId(intent, 1)
        val activity = Robolectric.buildActivity(ExpressionExtraActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.base_recycleview_activity_recyclerView)
        waitFor { list.adapter!!.itemCount == 3 }
        val row = list.laidOut().findViewHolderForAdapterPosition(0)!!.itemView
        // Tapping the first row's progress bar starts the download; it counts as done once id 101
        // is in ObjectCache's download list.
        row.findViewById<View>(R.id.item_fragment_expression_linear_progressBar).performClick()
        waitFor { ObjectCache.getList("expression_current_download_list", Emoji::class.java).any { it.id == 101 } }
        // the pack is a folder of images, which the keyboard's expression tab shows
        val pictures = File(DownloadHelper.getExpressionFileDir(), "101").listFiles { file -> file.name.endsWith(".png") }!!
        assertTrue(pictures.isNotEmpty())
        // A fresh widget reads the downloaded packs on refresh; clicking its first pack must show
        // as many images as the folder holds.
        val tab = ExpressionWidget(activity, null).apply { refresh() }
        tab.findViewById<RecyclerView>(KR.id.input_emotion_expression_widget_list).laidOut().getChildAt(0).performClick()
        assertEquals(pictures.size, tab.findViewById<RecyclerView>(KR.id.input_emotion_expression_widget_expressionlist).adapter!!.itemCount)
    }

    @Test
    fun emojiTabShowsItsBanner() {
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it before the view
        // lookup.
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ExpressionFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.base_recycleview_fragment_recyclerView)
        // The banner heads the list; the stand-in has two emoji banners.
        waitFor { list.laidOut().findViewById<BannerReverseView>(R.id.fragment_expression_header_banner)?.adapter?.realCount == 2 }
    }

    /** Tapping the failed view's text, as after a failed request, asks for the list again. */
    private fun failAndReload(callback: ListCallback<*>, loadingView: View) {
        callback.onStart() // what a failed request calls
        // Idling runs the posted UI update before the failed view's second child, its text, is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle()
        (loadingView as ViewGroup).getChildAt(1).performClick()
    }

    @Test
    fun stickerListsLoadAgainWhenAFailedLoadIsReloaded() {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val tab = DoutuFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val grid = activity.findViewById<RecyclerView>(R.id.base_recycleview_fragment_recyclerView)
        // The first fill must come from the server so that the later refill proves a reload.
        waitFor { grid.adapter!!.itemCount > 1 }
        tab.mAdapter.setNewData(null)
        failAndReload(tab.mDataCallback, activity.findViewById(R.id.base_fragment_loadingview))
        waitFor { grid.adapter!!.itemCount > 1 }

        val intent = Intent(app, DoutuExtraActivity::class.java)
        DoutuExtraActivity.setExtra(intent, 1, "Collection", true)
        val collection = Robolectric.buildActivity(DoutuExtraActivity::class.java, intent).setup().get()
        val list = collection.findViewById<RecyclerView>(R.id.base_recycleview_activity_recyclerView)
        waitFor { list.adapter!!.itemCount > 0 }
        (list.adapter as BaseQuickAdapter<*, *>).setNewData(null)
        // getDataCallback is called by reflection on the class that declares it, with access
        // forced on.
        val callback = BaseVmRecycleViewActivity::class.java.getDeclaredMethod("getDataCallback").apply { isAccessible = true }.invoke(collection)
        failAndReload(callback as ListCallback<*>, collection.findViewById(R.id.base_activity_loadingview))
        waitFor { list.adapter!!.itemCount > 0 }
    }

    @Test
    fun stickerTabShowsStickersAndFavouritesOne() {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DoutuFragment()).commitNow()
        val grid = activity.findViewById<RecyclerView>(R.id.base_recycleview_fragment_recyclerView)
        waitFor { grid.adapter!!.itemCount > 1 }
        val first = (grid.adapter as DoutuGirdAdapter).data[0]
        // The lambda lays the grid out again and looks up the row at adapter position 1 each time
        // it runs, so each tap hits a bound view.
        val heart = { grid.laidOut().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.item_fragment_doutu_grid_collection) }
        // Signed out, the server refuses the favourite and the heart stays off.
        heart().performClick()
        waitFor { ShadowToast.getTextOfLatestToast()?.contains("请先登录") == true }
        assertEquals(0, first.collect)

        val phone = "13800001234"
        // Signs in straight over HTTP: the last code match in the SMS response is submitted, and
        // the login response gives the member id stored as LOGIN_ID.
        val code = Regex("\"code\":\"(\\d{4})\"").findAll(URL(StandIn.url + "api/v1/getverifybysms?phone=$phone").readText()).last().groupValues[1]
        val id = Regex("\"id\":(\\d+)").find(URL(StandIn.url + "api/v1/login?phone=$phone&verify=" + URLEncoder.encode(code, "UTF-8")).readText())!!.groupValues[1]
        putPreference("LOGIN_ID", id.toInt())
        // The heart of the first sticker favourites it (sticker/favorite option 1, as DoutuAttemptActivity sends).
        heart().performClick()
        // Both the server's stored sticker list and the local item's collect flag must change.
        waitFor { StandIn.state().contains("\"stickers\":[${first.id}]") && first.collect == 1 }
    }
}
