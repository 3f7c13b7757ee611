/*
 * Checks that applying a skin swaps the drawable of a view that already exists, and that resetting
 * restores it. The view comes from SkinStore's inflater factory with src set to bg_custom, whose
 * default image is 36 pixels wide. The night skin's config.ini maps bg_custom to a 7×5 PNG, so a
 * width of 7 shows the skin's image.
 */
package app.skin.inflate

import android.graphics.Bitmap
import android.widget.ImageView
import app.skin.SkinConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import skin.support.utils.SkinFileUtils
import java.io.File

/** A downloaded skin applied through SkinStore re-skins a view made by the app's inflater factory. */
@RunWith(RobolectricTestRunner::class)
class SkinStoreTest {

    @Test
    fun applyingSkinChangesWhatViewShows() {
        val app = RuntimeEnvironment.getApplication()
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.src, "@drawable/bg_custom").build()
        val view = SkinStore.inflaterFactory.onCreateView(null, "ImageView", app, attrs) as ImageView
        assertEquals(36, view.drawable.intrinsicWidth)

        // The skin folder is written into SkinFileUtils' skin directory before applySkin, so
        // applying finds it by the name night.
        val skin = File(SkinFileUtils.getSkinDir(app), "night").apply { mkdirs() }
        File(skin, "config.ini").writeText("bg_custom=bg.png\n")
        File(skin, "bg.png").outputStream().use {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        SkinStore.applySkin("night")

        assertTrue(SkinConfig.getInstance().isSkinApplied)
        assertEquals(7, view.drawable.intrinsicWidth)
        SkinStore.resetToDefault()
        assertEquals(36, view.drawable.intrinsicWidth)
    }
}
