/*
 * Sends a picture expression from the input method to a chat app. For a File, a background
 * coroutine first clears the public download directory if more than a minute has passed since the
 * last send. It then either draws the keyword onto the picture or copies the picture into that
 * directory under a timestamp name. Finally, on the main thread, it hands over either that new
 * path or the original one: WEIXIN gets a private input-connection command, and OTHERMEDIA gets
 * the path committed as text plus an accessibility watch flag. State shared across calls:
 * launchJob, the SENT_EMOJI_TIME preference and the RsenAccessibilityService flags.
 */
package com.jalnodor.client.pinyin.expression

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.ExtractedTextRequest
import com.jalnodor.client.pinyin.PinyinIME
import com.umeng.socialize.bean.SHARE_MEDIA
import accessibility.AccessConfig
import accessibility.Refreshable
import app.storage.PrefStore
import app.storage.isGifPath
import app.talletor.gif.TalleTorGenerator
import app.util.FileUtil
import common.support.utils.DownloadHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.graphics.Color
import share.style.ArtColor
import share.style.ExpressionLayout
import share.style.Size
import java.io.File
import kotlin.io.deleteRecursively

/**
 * True only when both regions are set, not all four sizes are zero, and the two differ in both
 * width and height. For example, (10,70) with (230,310) gives true, but (10,70) with (10,300)
 * gives false because the widths match.
 */
fun hasDistinctBounds(expressionData: ExpressionLayout): Boolean {
    val primary = expressionData.regionStart ?: return false
    val secondary = expressionData.regionEnd ?: return false
    if (primary.width == 0 && primary.height == 0 &&
        secondary.width == 0 && secondary.height == 0) return false
    if (primary.width == secondary.width) return false
    if (primary.height == secondary.height) return false
    return true
}

private fun commitText(context: Context, path: String) {
    // Any other context type commits nothing.
    if (context is PinyinIME) {
        context.currentInputConnection?.run {
            // Nothing is committed when there is no connection or no extracted text; the cursor
            // is placed right after the inserted path.
            getExtractedText(ExtractedTextRequest(), 0)?.let { extractedText ->
                commitText(path, 1)
            }
        }
    }
}

/**
 * Used from the drawing callbacks. The path sent is the original file when needSavePicShow is
 * false, otherwise the generated textExp. The composition is reset first so pending pinyin input
 * is not mixed with the expression.
 */
private fun sendToMedia(context: Context, shareMedia: SHARE_MEDIA, needSavePicShow: Boolean, expressionFile: File, textExp: String) {
    PinyinIME.getInstance().resetComposition()
    when (shareMedia) {
        SHARE_MEDIA.WEIXIN -> {
            if (context is PinyinIME) {
                // 添加表情的方法
                val data = Bundle()
                data.putString("SOGOU_EXP_PATH", if (!needSavePicShow) expressionFile.absolutePath else textExp)
                context.getInputConnection()
                    .performPrivateCommand("com.sogou.inputmethod.expression", data)
            }
        }

        SHARE_MEDIA.OTHERMEDIA -> {
            // 发送给其他
            commitText(context, if (!needSavePicShow) expressionFile.absolutePath else textExp)
            //开始监听选择自动发送
            RsenAccessibilityService.popupWatch = true
        }

        else -> {}
    }
}

/**
 * Holds the newest send. Starting another File send cancels it at its next suspension point, so a
 * quick second tap replaces the first.
 */
private var launchJob: Job? = null

/**
 * Only a File expressionData does anything; other types are ignored. textSize acts only as a
 * switch between drawing and copying, since the drawn text size is fixed at 27f. fileName picks
 * the gif or jpg extension on the drawing path and enables copying on the other path.
 */
fun sendExpressionForIME(context: Context, expressionData: Any, keyWord: String, textSize: Float, shareMedia: SHARE_MEDIA, fileName: String = "", progressListener: Refreshable?) {
    when(expressionData) {
        is File -> {
            launchJob?.cancel()
            launchJob = GlobalScope.launch(Dispatchers.Default) {
                // 距上次发送超过一分钟时清空缓存目录
                try {
                    val timeNow = System.currentTimeMillis()
                    val sendTime = PrefStore.getLong("SENT_EMOJI_TIME", 0)
                    // The gap is 60,000 ms. A send 30 s after the previous one skips the wipe but
                    // still refreshes the stamp in finally, so steady sending keeps the directory.
                    if (timeNow - sendTime > 60 * 1000) {
                        val downloadDir = DownloadHelper.getPublicDir()
                        if (downloadDir.exists()) {
                            downloadDir.deleteRecursively()
                        }
                    }
                } catch (ignored: Exception) { }
                finally {
                    PrefStore.putLong("SENT_EMOJI_TIME", System.currentTimeMillis())
                }
                var needSavePicShow = false
                // The timestamp name keeps successive outputs apart. The extension here comes from
                // the source path, while the drawing branch recomputes it from fileName.
                var textExp: String = DownloadHelper.getPublicDir().absolutePath + File.separator + System.currentTimeMillis() + if (expressionData.absolutePath.isGifPath()) ".gif" else ".jpg"
                // The directory may have just been deleted above, so it is recreated before
                // anything is written into it.
                if (!DownloadHelper.getPublicDir().exists()) {
                    DownloadHelper.getPublicDir().mkdirs()
                }
                if (textSize > 0) {
                    textExp = DownloadHelper.getPublicDir().absolutePath + File.separator + System.currentTimeMillis() + if (fileName.isGifPath()) ".gif" else ".jpg"
                    // Reads the original picture and writes the captioned result to textExp.
                    val talleTorGenerator = TalleTorGenerator(context, expressionData.absolutePath, textExp, "")
                    try {
                        val expressionLayout = ExpressionLayout()
                        // Fixed text area from (10,70) to (230,310), with white and black as the
                        // text colours.
                        expressionLayout.regionStart =  Size(10, 70)
                        expressionLayout.regionEnd =  Size(230, 310)
                        expressionLayout.color = ArtColor(Color.WHITE, Color.BLACK)
                        if (fileName.isGifPath()) {
                            talleTorGenerator.saveAnimatedGif(keyWord, 27f, expressionLayout) {
                                needSavePicShow = true
                                // Sending happens only from this completion callback, always with
                                // the generated file.
                                GlobalScope.launch(Dispatchers.Main) { sendToMedia(context, shareMedia, true, expressionData, textExp) }
                            }
                        }else {
                            talleTorGenerator.saveJpeg(keyWord, 27f, expressionLayout){
                                needSavePicShow = true
                                GlobalScope.launch(Dispatchers.Main) { sendToMedia(context, shareMedia, true, expressionData, textExp) }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        needSavePicShow = false
                    }
                } else {
                    if (textSize <= 0 && fileName.isNotEmpty()) {
                        // needSavePicShow takes the copy result, so a failed copy falls back to
                        // sending the original path. An empty fileName skips copying and also
                        // sends the original.
                        needSavePicShow = FileUtil.copyFile(expressionData.absolutePath, textExp)
                    }
                    // Switches to the main thread for the input-connection calls, matching the
                    // steps in sendToMedia.
                    withContext(Dispatchers.Main) {
                        PinyinIME.getInstance().resetComposition()
                        when (shareMedia) {
                            SHARE_MEDIA.WEIXIN -> {
                                if (context is PinyinIME) {
                                    // 添加表情的方法
                                    val data = Bundle()
                                    data.putString("SOGOU_EXP_PATH", if (!needSavePicShow) expressionData.absolutePath else textExp)
                                    context.getInputConnection()
                                        .performPrivateCommand("com.sogou.inputmethod.expression", data)
                                }
                            }

                            SHARE_MEDIA.OTHERMEDIA -> {
                                // 发送给其他
                                commitText(context, if (!needSavePicShow) expressionData.absolutePath else textExp)
                                //开始监听选择自动发送
                                RsenAccessibilityService.popupWatch = true
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }
}

private fun updateShareState(shareMedia: SHARE_MEDIA) {
    RsenAccessibilityService.isClosePanel = true
    RsenAccessibilityService.clickImageListener = true
    when (shareMedia) {
        SHARE_MEDIA.WEIXIN -> {
            AccessConfig.retryCount = 2
        }

        SHARE_MEDIA.OTHERMEDIA -> {
            AccessConfig.retryCount = 1
        }

        else -> {}
    }
}
