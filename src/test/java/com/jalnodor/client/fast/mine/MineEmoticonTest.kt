/*
 * Signs a member in over HTTP and gives them one favourite sticker and one synced emoji pack on
 * the StandIn server. It then opens MineEmoticonActivity on its sticker tab. The test switches to
 * the emoji tab and back, enters edit mode and deletes the sticker, then checks the server's
 * member state.
 */
package com.jalnodor.client.fast.mine

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.start.StandIn
import app.storage.putPreference
import com.jalnodor.client.fast.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** MineEmoticonActivity lists the member's stickers and emoji packs; in edit mode a sticker is deleted on the server. */
@RunWith(RobolectricTestRunner::class)
class MineEmoticonTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Sends a GET, or a POST when form data is given (doOutput makes HttpURLConnection post).
     * Returns the response's data object, or an empty one when data is absent or null.
     */
    private fun call(path: String, form: String = ""): JSONObject {
        val connection = URL(StandIn.url + path).openConnection() as HttpURLConnection
        if (form.isNotEmpty()) {
            connection.doOutput = true
            connection.outputStream.use { it.write(form.toByteArray()) }
        }
        return JSONObject(connection.inputStream.bufferedReader().readText()).optJSONObject("data") ?: JSONObject()
    }

    @Test
    fun listsAndDeletesMyContent() {
        System.setProperty("app.server.url", StandIn.url)
        val phone = "13800000007"
        val code = call("api/v1/getverifybysms?phone=$phone").getString("code")
        val member = call("api/v1/login?phone=$phone&verify=$code")
        val id = member.getInt("id")
        // Sticker 1001 and pack 101 are seeded so each tab has exactly one item to wait for.
        call("api/v1/sticker/favorite", "id=1001&option=1&member_id=$id")
        call("api/v1/emoji/sync", "id=101&member_id=$id")
        // Storing the id and token lets the screen load this member's content.
        putPreference("LOGIN_ID", id)
        putPreference("LOGIN_TOKEN", member.getString("token"))

        val activity = Robolectric.buildActivity(MineEmoticonActivity::class.java, Intent().putExtra("is_doutu", true)).setup().get()
        // Looked up on every call, since the list may not exist until its tab is shown; the
        // null-safe checks cover that.
        val stickers = { activity.findViewById<RecyclerView>(R.id.base_recycleview_fragment_recyclerView) }
        waitFor { stickers()?.adapter?.itemCount == 1 }

        Thread.sleep(350) // the tabs share one 300 ms repeat-click guard
        activity.findViewById<View>(R.id.activity_mine_emoticon_collect).performClick()
        val emoji = { activity.findViewById<RecyclerView>(R.id.vRecyclerView) }
        waitFor { emoji()?.adapter?.itemCount == 1 }

        Thread.sleep(350)
        activity.findViewById<View>(R.id.activity_mine_emoticon_own).performClick()
        // ivNextView enters edit mode, in which iv_batch_round deletes the row.
        activity.findViewById<View>(skin.support.R.id.ivNextView).performClick()
        waitFor { stickers().findViewHolderForAdapterPosition(0) != null }
        stickers().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_batch_round).performClick()
        waitFor { stickers().adapter!!.itemCount == 0 }
        // The emoji pack must survive, so only the sticker was deleted.
        val members = JSONObject(StandIn.state()).getJSONObject("data").getJSONArray("members")
        val mine = (0 until members.length()).map { members.getJSONObject(it) }.first { it.getJSONObject("profile").getInt("id") == id }
        assertEquals(0, mine.getJSONArray("stickers").length())
        assertEquals(1, mine.getJSONArray("emojis").length())
    }
}
