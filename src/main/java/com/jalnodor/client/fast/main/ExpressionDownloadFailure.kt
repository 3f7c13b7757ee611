/*
 * Reacts to a failed emoji pack download by showing a long toast, logging the pack's id and then
 * running the optional next step.
 */
package com.jalnodor.client.fast.main

import app.storage.Logger2 as AppLog
import app.ui.showLongToast
import com.jalnodor.client.fast.R
import common.support.model.DefaultEmoji

class ExpressionDownloadFailure(
    private val currentEmoji: DefaultEmoji,
    private val nextStep: (() -> Unit)?
) {
    /**
     * Neither the name nor the error is read here.
     */
    fun onDownloadFailed(name: String, error: Exception) {
        showLongToast(R.string.module_emoticon_doutu_addfail)
        AppLog.log("官方包${currentEmoji.id}下载失败")
        nextStep?.invoke()
    }
}
