package app.storage

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

/**
 * Makes a saved picture known to the gallery (media scan of the file); callback.onSaved() runs
 * when the scan is done, on the scanner's thread.
 */
class SaveImageTask(context: Context, file: File, callback: Callback) {

    interface Callback {
        fun onSaved()
    }

    init {
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(file.absolutePath), null) { _, _ -> callback.onSaved() }
    }
}
