package com.jalnodor.client.fast

import android.os.Looper
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/**
 * For the guide tests: the server the app talks to, and the keyboard state in the system settings.
 * [forcedUpdateUrl] is a loopback server that answers getlastestver with a forced update and
 * everything else with an empty success; NetworkClients keeps the first app.server.url its sandbox
 * sees, so a test that uses it runs in a sandbox of its own.
 */
object GuideTestServer {
    val forcedUpdateUrl: String by lazy {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange ->
            val body = if (exchange.requestURI.path.endsWith("getlastestver")) {
                """{"code":"1000","message":"","data":{"upgradeType":3,"version":"9.9.9","upgradeMsg":"new","packageAddr":"http://127.0.0.1:${http.address.port}/files/app.apk"}}"""
            } else {
                """{"code":"1000","message":"","data":null}"""
            }
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        "http://127.0.0.1:${http.address.port}/"
    }

    fun start(url: String) {
        System.setProperty("app.test.mode", "true") // no Bugly or push: they would call outside hosts
        System.setProperty("app.server.url", url)
    }

    fun setKeyboard(enabled: Boolean, selected: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val ime = "com.jalnodor.client.pinyin.PinyinIME"
        val imm = app.getSystemService(InputMethodManager::class.java)
        shadowOf(imm).setEnabledInputMethodInfoList(if (enabled) listOf(InputMethodInfo(app.packageName, ime, "Jalnodor", null)) else emptyList())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, if (selected) "${app.packageName}/$ime" else "")
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}
