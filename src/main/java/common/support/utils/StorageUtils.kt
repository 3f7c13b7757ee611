package common.support.utils

import android.content.Context
import java.io.File

/** Storage state and the image cache folder (DownloadHelper, GiphyGlideModule). */
object StorageUtils {

    /**
     * True when downloads cannot be saved: the download folders (external files dir, or the
     * internal files dir when external storage is missing) cannot be written.
     */
    @JvmStatic
    fun isStorageUnavailable(): Boolean = !DownloadHelper.getCommonFileDir().canWrite()

    /** The folder Glide keeps its disk cache in: external cache dir, else the internal one. */
    @JvmStatic
    fun getCacheDir(context: Context): String =
        File(context.externalCacheDir ?: context.cacheDir, "image_cache").absolutePath
}
