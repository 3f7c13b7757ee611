package com.jalnodor.client.fast.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import java.io.File

/**
 * Picks one picture for the caller: [ALBUM] opens the gallery, [CAMERA] the camera. The result
 * comes back to the caller's onActivityResult under the same request code, with the picture's
 * path in the "select_result" string list.
 */
object PicSelectUtils {
    const val ALBUM = 1
    const val CAMERA = 2
    const val EXTRA_RESULT = "select_result"

    @JvmStatic
    fun selectPicture(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(
            Intent(activity, PicSelectActivity::class.java).putExtra("camera", requestCode == CAMERA),
            requestCode
        )
    }
}

/** Runs the system picker or camera and turns its answer into a file path list. */
class PicSelectActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val request = if (intent.getBooleanExtra("camera", false)) Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        else Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(request, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = File(cacheDir, "pic_select_${System.currentTimeMillis()}")
        val uri: Uri? = data?.data
        val bitmap = data?.extras?.get("data") as? Bitmap
        val saved = resultCode == RESULT_OK && try {
            if (uri != null) contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            else bitmap!!.let { b -> file.outputStream().use { b.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
            true
        } catch (e: Exception) {
            false
        }
        if (saved) setResult(RESULT_OK, Intent().putStringArrayListExtra(PicSelectUtils.EXTRA_RESULT, arrayListOf(file.absolutePath)))
        finish()
    }
}
