/*
 * Finds the app's storage folders for several kinds of downloaded content and downloads files into
 * them over HTTP with OkHttp. Most folder getters use the app's external files directory, or the
 * internal filesDir when that is null, and create the folder when it is missing.
 * downloadToFilesDir and downloadToSubDir write the response into a temporary file named after the
 * URL's md5 hash. They then rename it to the name taken from the URL, and downloadToSubDir also
 * unzips and deletes skin and expression archives. Every caller callback is posted to the main
 * thread through one shared Handler, and the returned Call lets the caller cancel a transfer.
 */
package common.support.utils

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import app.util.FileUtil
import app.storage.Logger2
import app.storage.md5Hex
import common.support.base.BaseApp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * okhttp实现下载
 */
object DownloadHelper {

    private val TAG = DownloadHelper::class.java.simpleName

    /**
     * Returns the "common" subfolder of the shared public Documents folder, which lies outside the
     * app's own storage, and creates it when missing. If creation fails, the File is still
     * returned and may not exist.
     */
    fun getPublicDir(): File = run {
        val documentsRootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
        val commonDir = File(documentsRootDir.path + "/common/")
        if (!commonDir.exists()) {
            commonDir.mkdirs()
        }
        commonDir
    }

    fun getCommonFileDir(): File = run {
        // getExternalFilesDir returns null when external storage is unavailable. In that case the
        // internal filesDir is used instead. The directory is created when missing.
        val externalFilesDir = BaseApp.getAppContext().getExternalFilesDir("")
        val commonDir = if (externalFilesDir != null) {
            File(externalFilesDir.path + "/common/")
        } else {
            File(BaseApp.getAppContext().filesDir.toString() + "/common/")
        }
        if (!commonDir.exists()) {
            commonDir.mkdirs()
        }
        commonDir
    }

    /**
     * Uses the same fallback as getCommonFileDir for the "customSkin" folder. Each call checks the
     * folder again and recreates it, so a folder deleted between calls comes back.
     */
    fun getCustomSkinFileDir(): File = run {
        val externalFilesDir = BaseApp.getAppContext().getExternalFilesDir("")
        val customSkinDir = if (externalFilesDir != null) {
            File(externalFilesDir.path + "/customSkin/")
        } else {
            File(BaseApp.getAppContext().filesDir.toString() + "/customSkin/")
        }
        if (!customSkinDir.exists()) {
            customSkinDir.mkdirs()
        }
        customSkinDir
    }

    // 创建多级文件夹，包含上层文件夹
    private val downloadFileDir: File by lazy {
        // The path is worked out once, on first access, and kept for the life of the process, so a
        // later change in external storage availability is not seen here. This folder holds the
        // md5-named temporary files and the APK subfolders.
        val externalFilesDir = BaseApp.getAppContext().getExternalFilesDir("")
        val baseDir =
            if (externalFilesDir != null) {
                File(externalFilesDir.path + "/download/")
            } else {
                File(BaseApp.getAppContext().filesDir.toString() + "/download/")
            }
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        baseDir
    }

    /**
     * Target folder for SKIN_DIR downloads; each zip archive is extracted here into its own
     * folder.
     */
    fun getSkinFileDir(): File = run {
        val externalFilesDir = BaseApp.getAppContext().getExternalFilesDir("")
        val baseDir =
            if (externalFilesDir != null) {
                File(externalFilesDir.path + "/skin/")
            } else {
                File(BaseApp.getAppContext().filesDir.toString() + "/skin/")
            }
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        baseDir
    }
    /**
     * Target folder for EXPRESSION_DIR downloads; archives are extracted the same way as skins.
     */
    fun getExpressionFileDir(): File = run {
        val externalFilesDir = BaseApp.getAppContext().getExternalFilesDir("")
        val baseDir =
            if (externalFilesDir != null) {
                File(externalFilesDir.path + "/expression/")
            } else {
                File(BaseApp.getAppContext().filesDir.toString() + "/expression/")
            }
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        baseDir
    }
    /**
     * Target folder for FONT_DIR downloads; font files are kept as downloaded, with no extraction.
     */
    fun getFontFileDir(): File = run {
        val externalFilesDir = BaseApp.getAppContext().getExternalFilesDir("")
        val baseDir =
            if (externalFilesDir != null) {
                File(externalFilesDir.path + "/font/")
            } else {
                File(BaseApp.getAppContext().filesDir.toString() + "/font/")
            }
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        baseDir
    }

    /**
     * Maps an APK download to downloadFileDir/"<version>.apk", so version "v1.0.0" gives
     * download/v1.0.0.apk, and downloadToSubDir then places the file named from the URL under that
     * path. A null version gives "null.apk".
     */
    private fun getVersionApkDir(version: String?): File {
        Logger2.log(TAG, downloadFileDir.absolutePath)
        val downloadFile = File(downloadFileDir, "$version.apk")
        if (!downloadFile.exists()) {
            downloadFile.mkdirs()
        }
        return downloadFile
    }

    /**
     * Logs and returns the expression folder. getExpressionFileDir already creates it, so the
     * check here only matters if the folder vanished between the two calls.
     */
    private fun ensureExpressionDir(): File {
        Logger2.log(TAG, getExpressionFileDir().absolutePath)
        // File(dir, "") resolves to the directory itself.
        val downloadFile = File(getExpressionFileDir(), "")
        if (!downloadFile.exists()) {
            downloadFile.mkdirs()
        }
        return downloadFile
    }

    /**
     * Same pattern as ensureExpressionDir, for the font folder.
     */
    private fun ensureFontDir(): File {
        Logger2.log(TAG, getFontFileDir().absolutePath)
        val downloadFile = File(getFontFileDir(), "")
        if (!downloadFile.exists()) {
            downloadFile.mkdirs()
        }
        return downloadFile
    }

    /**
     * Same pattern as ensureExpressionDir, for the skin folder.
     */
    private fun ensureSkinDir(): File {
        Logger2.log(TAG, getSkinFileDir().absolutePath)
        val downloadFile = File(getSkinFileDir(), "")
        if (!downloadFile.exists()) {
            downloadFile.mkdirs()
        }
        return downloadFile
    }

    fun getFileName(path: String): String? {
        val index1 = path.lastIndexOf("/")
        val index2 = path.length
        var fileName: String? = null
        if (index1 != -1 && index2 != -1) {
            fileName = path.substring(index1 + 1, index2)
        }
        return fileName
    }

    /**
     * Returns the text between the last "/" and the last ".", so "/a/b.zip" gives "b". The result
     * is null when either character is missing, so a bare "b.zip" gives null.
     */
    fun getBaseName(path: String): String? {
        val index1 = path.lastIndexOf("/")
        val index2 = path.lastIndexOf(".")
        var fileName: String? = null
        if (index1 != -1 && index2 != -1) {
            fileName = path.substring(index1 + 1, index2)
        }
        return fileName
    }

    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread, while
     * OkHttp delivers responses on its own worker threads.
     */
    private val uiThreadHandler = Handler(Looper.getMainLooper())

    /**
     * Downloads into the app's internal filesDir, keeping the URL's last segment as the file name.
     * Returns null without starting a request when the URL has no "/". Here onFailure always
     * reports to onError, even when the call was cancelled.
     */
    fun downloadToFilesDir(
        context: Context,
        downloadUrl: String,
        onStart: ((targetUrl: String) -> Unit)? = null,
        onProgressUpdate: ((targetUrl: String, percent: Int) -> Unit)? = null,
        onComplete: ((targetUrl: String, targetFile: File) -> Unit)? = null,
        onError: ((targetUrl: String, exception: Exception) -> Unit)? = null,
        onCancle: (() -> Unit)? = null
    ): Call? {
        val baseDir = context.filesDir
        val fileName = getFileName(downloadUrl)
        return fileName?.run {
            // A temp file left by an earlier attempt for the same URL is removed, so each download
            // starts from zero bytes and never resumes.
            val tempDownloadFile = File(baseDir, "${md5Hex(downloadUrl)}.temp")
            if (tempDownloadFile.exists()) {
                tempDownloadFile.delete()
            }
            Logger2.log("tempDownloadFile" + tempDownloadFile.absolutePath)
            uiThreadHandler.post {
                onStart?.invoke(downloadUrl)
            }
            // A new client is built for each call with a 5-second connect timeout; read and write
            // timeouts keep OkHttp's defaults.
            val call = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .build()
                .newCall(Request.Builder().url(downloadUrl).get().build())
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    uiThreadHandler.post {
                        onError?.invoke(downloadUrl, e)
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    val body = response.body
                    // Only 2xx codes pass, because integer division maps 204 to 2 but 404 to 4.
                    // The response is closed before returning so its connection is freed.
                    if (body == null || response.code / 100 != 2) {
                        uiThreadHandler.post {
                            onError?.invoke(downloadUrl, IllegalStateException("响应异常,响应体为空"))
                        }
                        response.close()
                        return
                    }
                    val contentLength = body.contentLength()
                    val inputStream = body.byteStream()
                    // The copy runs on OkHttp's callback thread, 4 KB at a time.
                    val outputStream = FileOutputStream(tempDownloadFile)
                    val buffer = ByteArray(4 * 1024)
                    var copiedBytes = 0
                    var n: Int
                    try {
                        while (inputStream.read(buffer).also { n = it } != -1) {
                            outputStream.write(buffer, 0, n)
                            copiedBytes += n
                            // Multiplying by 100L makes the product a Long, so large byte counts
                            // cannot overflow Int. For example, 2048 of 8192 bytes gives 25.
                            // contentLength is -1 when the server sends no length; no progress
                            // is reported then.
                            if (contentLength > 0) {
                                val percent = (copiedBytes * 100L / contentLength).toInt()
                                uiThreadHandler.post {
                                    // The cancel check runs when the posted task runs, so progress
                                    // updates still queued when the caller cancels are dropped.
                                    if (!call.isCanceled()) {
                                        onProgressUpdate?.invoke(downloadUrl, percent)
                                    }
                                }
                            }
                        }
                        response.close()
                        inputStream.close()
                        outputStream.flush()
                        outputStream.close()
                        // The rename happens only after the whole body is copied and the streams
                        // are closed, so a partial file only ever carries the temp name.
                        tempDownloadFile.renameTo(File("${baseDir}/$fileName"))
                        Logger2.log("downloadFile " + baseDir.absolutePath)
                        // Reports the file name together with the downloaded file
                        uiThreadHandler.post {
                            onComplete?.invoke(fileName, File("${baseDir}/$fileName"))
                        }
                    } catch (e: IOException) {
                        // Cancelling the Call makes the pending read throw IOException, which
                        // lands here; isCanceled then tells a user cancel apart from a network
                        // error.
                        response.close()
                        inputStream.close()
                        outputStream.close()
                        uiThreadHandler.post {
                            if (call.isCanceled()) {
                                onCancle?.invoke()
                            } else {
                                onError?.invoke(downloadUrl, e)
                            }
                        }
                    }
                }
            })
            call
        }
    }

    /**
     * 需要下载的文件根据业务分类，从而决定下载的目录文件夹
     */
    fun downloadToSubDir(
        subDir: DownloadSubDir,
        // 当subDir类型是安装包的时候，必须要传version，其他场景下不需要传
        version: String? = "v1.0.0",
        downloadUrl: String,
        onStart: ((targetUrl: String) -> Unit)? = null,
        onProgressUpdate: ((targetUrl: String, percent: Int) -> Unit)? = null,
        onComplete: ((targetUrl: String, targetFile: File) -> Unit)? = null,
        onError: ((targetUrl: String, exception: java.lang.Exception) -> Unit)? = null,
        onCancle: (() -> Unit)? = null
    ): Call? {
        // Returns null with no callback at all when storage is unavailable, so callers must treat
        // a null Call as "nothing started" unless a callback arrives.
        if (StorageUtils.isStorageUnavailable()) {
            return null
        }
        // This when has no else branch, so adding a DownloadSubDir value will not compile until a
        // folder is mapped here and in findDownloadedFile.
        val baseDir = when (subDir) {
            DownloadSubDir.APK_DIR -> getVersionApkDir(version)
            DownloadSubDir.SKIN_DIR -> ensureSkinDir()
            DownloadSubDir.EXPRESSION_DIR -> ensureExpressionDir()
            DownloadSubDir.FONT_DIR -> ensureFontDir()
            // 其余想要新增的类目业务请自定义相关的目录功能
        }
        var fileName = getFileName(downloadUrl)
        if (fileName == null) {
            // When the URL has no "/", the name falls back to the URL's md5 hash, which still
            // gives one target per URL.
            fileName = md5Hex(downloadUrl)
        }
        val downloadFile = File(baseDir, fileName)
        // If the file is already in place, no request is made and null is returned, but the
        // callbacks still run, posted to the main thread. For skin and expression archives,
        // extraction then runs on the main thread.
        if (downloadFile.exists()) {
            uiThreadHandler.post {
                try {
                    when (subDir) {
                        DownloadSubDir.SKIN_DIR,
                        DownloadSubDir.EXPRESSION_DIR -> {
                            Logger2.log(TAG, "开始解压 zip exisit")
                            // Each archive is extracted into the directory it was found in.
                            // dropLast(4) assumes a four-character extension such as ".zip", so
                            // "skin.zip" gives the folder "skin". Any exception is printed and
                            // reported to onError.
                            FileUtil.unzip(
                                downloadFile.absolutePath,
                                baseDir.absolutePath,
                                downloadFile.name.dropLast(4)   // zip结尾是.zip，需要去掉文件名后面的后缀名
                            )
                            downloadFile.delete()
                            onComplete?.invoke(downloadUrl, downloadFile)
                        }
                        else -> onComplete?.invoke(downloadUrl, downloadFile)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    onError?.invoke(downloadUrl, e)
                }
            }
            return null
        }
        // Second cached check, for archives that were already extracted and deleted. The extracted
        // folder's path is the archive path minus its last four characters, so ".../skin/blue.zip"
        // gives ".../skin/blue". onComplete then receives the archive path, which does not exist
        // at this point.
        when (subDir) {
            DownloadSubDir.SKIN_DIR -> {
                val s = (getSkinFileDir().toString() + java.io.File.separator + getFileName(downloadUrl)).dropLast(4)
                if (java.io.File(s).exists()) {
                    uiThreadHandler.post {
                        onComplete?.invoke(downloadUrl, downloadFile)
                    }
                    return null
                }
            }
            DownloadSubDir.EXPRESSION_DIR -> {
                val s = (getExpressionFileDir().toString() + java.io.File.separator + getFileName(downloadUrl)).dropLast(4)
                if (java.io.File(s).exists()) {
                    uiThreadHandler.post {
                        onComplete?.invoke(downloadUrl, downloadFile)
                    }
                    return null
                }
            }
            DownloadSubDir.FONT_DIR -> {
                val s = getFontFileDir().toString() + java.io.File.separator + getFileName(downloadUrl)
                if (java.io.File(s).exists()) {
                    uiThreadHandler.post {
                        onComplete?.invoke(downloadUrl, downloadFile)
                    }
                    return null
                }
            }
            else -> {}
        }
        // The lazily resolved folder may have been deleted since first access, so it is recreated
        // before the temp file is opened. Temp files for every category live here, and the rename
        // at the end moves the file into its category folder.
        if (!downloadFileDir.exists()) {
            downloadFileDir.mkdirs()
        }
        // 生成一个用来存放中间文件的临时文件
        val tempDownloadFile = File(downloadFileDir, "${md5Hex(downloadUrl)}.temp")
        if (tempDownloadFile.exists()) {
            tempDownloadFile.delete()
        }
        uiThreadHandler.post {
            onStart?.invoke(downloadUrl)
        }
        val call = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .build()
            .newCall(Request.Builder().url(downloadUrl).get().build())
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                uiThreadHandler.post {
                    // Unlike downloadToFilesDir, a failure after a cancel is reported through
                    // onCancle instead of onError.
                    if (call.isCanceled()) onCancle?.invoke() else onError?.invoke(downloadUrl, e)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body
                if (body == null || response.code / 100 != 2) {
                    uiThreadHandler.post {
                        onError?.invoke(downloadUrl, IllegalStateException("响应异常,响应体为空"))
                    }
                    response.close()
                    return
                }
                val contentLength = body.contentLength()
                val inputStream = body.byteStream()
                val outputStream = FileOutputStream(tempDownloadFile)
                val buffer = ByteArray(4 * 1024)
                var copiedBytes = 0
                var n: Int
                try {
                    while (inputStream.read(buffer).also { n = it } != -1) {
                        outputStream.write(buffer, 0, n)
                        copiedBytes += n
                        if (contentLength > 0) {
                            val percent = (copiedBytes * 100L / contentLength).toInt()
                            uiThreadHandler.post {
                                if (!call.isCanceled()) {
                                    onProgressUpdate?.invoke(downloadUrl, percent)
                                }
                            }
                        }
                    }
                    response.close()
                    inputStream.close()
                    outputStream.flush()
                    outputStream.close()
                    // Because the rename comes after the full copy, the cached check at the start
                    // of a later call never finds a half-written file.
                    tempDownloadFile.renameTo(downloadFile)
                    // Extraction runs here on OkHttp's worker thread, before onComplete is posted,
                    // so the folder is ready when the callback runs. APK and font files stay as
                    // saved.
                    when (subDir) {
                        DownloadSubDir.SKIN_DIR -> {
                            Logger2.log(TAG, "开始解压 downloadFile=${downloadFile.name}" + "tempDownloadFile=${tempDownloadFile.name}")
                            // Unzips the saved archive into its name without extension in the
                            // same directory, then deletes it: skin/skin.zip becomes the folder
                            // skin/skin (and expression/101.zip the folder expression/101). The
                            // file later passed to onComplete no longer exists.
                            FileUtil.unzip(downloadFile.absolutePath, getSkinFileDir().absolutePath, downloadFile.name.dropLast(4))
                            downloadFile.delete()
                        }
                        DownloadSubDir.EXPRESSION_DIR -> {
                            Logger2.log(TAG, "开始解压 downloadFile=${downloadFile.name}" + "tempDownloadFile=${tempDownloadFile.name}")
                            FileUtil.unzip(downloadFile.absolutePath, getExpressionFileDir().absolutePath, downloadFile.name.dropLast(4))
                            downloadFile.delete()
                        }
                        else -> {}
                    }
                    uiThreadHandler.post {
                        onComplete?.invoke(downloadUrl, downloadFile)
                    }
                } catch (e: IOException) {
                    // Same cancel-or-error split as in downloadToFilesDir's catch block.
                    response.close()
                    inputStream.close()
                    outputStream.close()
                    uiThreadHandler.post {
                        if (call.isCanceled()) {
                            onCancle?.invoke()
                        } else {
                            onError?.invoke(downloadUrl, e)
                        }
                    }
                }
            }
        })
        // The Call is returned right after enqueue, before any callback has run, so the caller can
        // cancel at any point. Null is returned on the storage-unavailable and cached paths.
        return call
    }

    /**
     * Looks up a finished download using the same folder and name rules as downloadToSubDir, with
     * no network access. Skin and expression archives are deleted after extraction, so for them
     * this returns null once extraction has run. Resolving the folder also creates it when it is
     * missing.
     */
    fun findDownloadedFile(
        subDir: DownloadSubDir,
        // 当subDir类型是安装包的时候，必须要传version，其他场景下不需要传
        version: String? = "v1.0.0",
        downloadUrl: String): File? {
        val baseDir = when (subDir) {
            DownloadSubDir.APK_DIR -> getVersionApkDir(version)
            DownloadSubDir.SKIN_DIR -> ensureSkinDir()
            DownloadSubDir.EXPRESSION_DIR -> ensureExpressionDir()
            DownloadSubDir.FONT_DIR -> ensureFontDir()
            // 其余想要新增的类目业务请自定义相关的目录功能
        }
        var fileName = getFileName(downloadUrl)
        if (fileName == null) {
            fileName = md5Hex(downloadUrl)
        }
        val downloadFile = File(baseDir, fileName)
        if (downloadFile.exists()) {
            return downloadFile
        }
        return null
    }

    fun release() {
        // Nothing to release.
    }

}
