/*
 * File helpers: one reads an image file's MIME type from its header, and the other Base64-encodes
 * its whole content. Each returns null or an empty string instead of throwing.
 */
package app.util

import android.graphics.BitmapFactory
import android.util.Base64
import java.io.File
import java.io.FileInputStream
import okhttp3.internal.closeQuietly

/** 获取文件的真实类型
 */
fun File.getFileMimeType(): String? {

    try {
        val options = BitmapFactory.Options()
        // Decodes only the header and allocates no bitmap. outMimeType stays null for non-images.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(this.absolutePath, options)
        return options.outMimeType
    } catch (e: Exception) {
        return null
    }
}

/** file转base64
 */
fun File.toBase64String(flags: Int = Base64.NO_WRAP): String {
    var fileInputStream: FileInputStream? = null
    return try {
        fileInputStream = this.inputStream()
        val buffer = ByteArray(fileInputStream.available())
        fileInputStream.read(buffer)
        Base64.encodeToString(buffer, flags)
    } catch (e: Exception) {
        return ""
    } finally {
        fileInputStream?.closeQuietly()
    }
}
