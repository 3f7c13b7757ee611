/*
 * Logs that one emoji pack's download was cancelled, then runs the optional next step if one was
 * given.
 */
package com.jalnodor.client.fast.main

import app.storage.Logger2 as AppLog
import common.support.model.DefaultEmoji

class ExpressionDownloadCancel(
    private val currentEmoji: DefaultEmoji,
    private val nextStep: (() -> Unit)?
) {
    fun onDownloadCancelled() {
        AppLog.log("官方包${currentEmoji.id}下载取消")
        nextStep?.invoke()
    }
}
