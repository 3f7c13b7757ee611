/*
 * Checks image loading and file download against a real HTTP server bound to a free loopback port.
 * The server answers any path ending in .png with an 8×8 PNG and every other path with fixed font
 * bytes. waitFor repeatedly idles Robolectric's paused main looper, because work posted to the
 * main thread only runs when that looper is idled.
 */
package app.image

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import app.image.glide.loadImage
import com.sun.net.httpserver.HttpServer
import common.support.utils.DownloadHelper
import common.support.utils.DownloadSubDir
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress

/** An ImageView loads a picture through loadImage (into the Glide module's image_cache), and DownloadHelper saves a file, both from a loopback server. */
@RunWith(RobolectricTestRunner::class)
class ImageDownloadTest {

    private fun waitFor(condition: () -> Boolean) {
        // Polls every 20 ms for up to 30 seconds. The final assert fails the test if the condition
        // still does not hold.
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun loadsImageAndDownloadsFile() {
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val font = "font bytes".toByteArray()
        // Port 0 lets the system pick a free port, which is read back through server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = if (exchange.requestURI.path.endsWith(".png")) png else font
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}/"
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            // A fixed 48×48 size gives Glide a target size to load for, so it does not wait for a
            // layout pass.
            val imageView = ImageView(activity).apply { layoutParams = ViewGroup.LayoutParams(48, 48) }
            activity.setContentView(imageView)
            imageView.loadImage(base + "pic.png")
            waitFor { imageView.drawable is BitmapDrawable }
            // GiphyGlideModule (applied through Glide's generated module) keeps what its OkHttp loader fetched in image_cache
            // (no SD card here: under the private cache directory)
            waitFor { activity.cacheDir.walk().any { it.parentFile?.name == "image_cache" && it.name != "journal" } }

            var saved: File? = null
            // The URL ends in .ttf, so the server answers with the font bytes. These must come
            // back unchanged in the font directory under the same file name.
            DownloadHelper.downloadToSubDir(DownloadSubDir.FONT_DIR, downloadUrl = base + "abasma.ttf",
                onComplete = { _, file -> saved = file })
            waitFor { saved != null }
            assertArrayEquals(font, File(DownloadHelper.getFontFileDir(), "abasma.ttf").readBytes())
        } finally {
            server.stop(0)
        }
    }
}
