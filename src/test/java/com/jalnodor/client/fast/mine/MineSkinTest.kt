/*
 * Signs a member in over HTTP and collects skin 11 for them on the StandIn server. After storing
 * the login, it checks that MineSkinActivity lists exactly that skin by name.
 */
package com.jalnodor.client.fast.mine

import android.os.Looper
import android.widget.TextView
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

/** MineSkinActivity opens on the member's collected skins, listed from the server. */
@RunWith(RobolectricTestRunner::class)
class MineSkinTest {

    /**
     * GET by default; a non-empty form makes it a POST. The result is the response's data object,
     * or an empty one.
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
    fun listsCollectedSkins() {
        System.setProperty("app.server.url", StandIn.url)
        val phone = "13800000011"
        val code = call("api/v1/getverifybysms?phone=$phone").getString("code")
        val member = call("api/v1/login?phone=$phone&verify=$code")
        val id = member.getInt("id")
        // Skin 11 is the one the list must show, with a name containing Mint.
        call("api/v1/skin/collect", "skin_id=11&member_id=$id")
        putPreference("LOGIN_ID", id)
        putPreference("LOGIN_TOKEN", member.getString("token"))

        val activity = Robolectric.buildActivity(MineSkinActivity::class.java).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.vRecyclerView) }
        val end = System.currentTimeMillis() + 30_000
        // Polls until the first row has a view holder, not just data, because the name is read
        // from the bound view; after 30 s the count assert decides.
        while (list()?.findViewHolderForAdapterPosition(0) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, list().adapter!!.itemCount)
        val name = list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.item_fragment_mine_skin_tv_name)
        assertTrue(name.text.toString(), name.text.contains("Mint"))
    }
}
